/*
 * Tells Room how to build, drop, open and check a schema at version 4 that holds only the
 * templates table. createAllTables creates templates and the room_master_table identity row, and
 * dropAllTables removes templates. onOpen hands the connection to the owning database's
 * invalidation tracker. onValidateSchema compares the expected templates layout with the one read
 * from the file. The SQL, the expected columns and the identity hash passed to the constructor
 * must be changed together.
 */
package app.db.migrations;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.evrevex.mobileagent.model.db.SdkDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

public final class SdkOpenDelegate extends RoomOpenDelegate {
   /**
    * The owning database. onOpen uses it to start that database's invalidation tracker.
    */
   public final SdkDatabase_Impl database;

   @Override
   public final void createAllTables(final SQLiteConnection connection) {
      // Only id, data and products are NOT NULL; name, address, cost and fee may be null.
      // onValidateSchema expects exactly these flags.
      String sql = "CREATE TABLE IF NOT EXISTS `templates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `data` TEXT NOT NULL, `name` TEXT, `address` TEXT, `cost` INTEGER, `fee` INTEGER, `products` TEXT NOT NULL)";
      SQLite.execSQL(connection, sql);
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      // Keeps a single identity row with id 42. The hash literal equals the one the constructor
      // passes, and INSERT OR REPLACE keeps a rerun from adding a second row.
      sql = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fe2dbf505cf0e1878cdfab336b7a677e')";
      SQLite.execSQL(connection, sql);
   }

   @Override
   public final void dropAllTables(final SQLiteConnection connection) {
      // room_master_table is not dropped; the next createAllTables overwrites its row.
      String sql = "DROP TABLE IF EXISTS `templates`";
      SQLite.execSQL(connection, sql);
   }

   @Override
   public final void onCreate(final SQLiteConnection connection) {
   }

   @Override
   public final void onOpen(final SQLiteConnection connection) {
      this.database.initInvalidationTracker(connection);
   }

   @Override
   public final void onPreMigrate(final SQLiteConnection connection) {
   }

   @Override
   public final void onPostMigrate(final SQLiteConnection connection) {
      DBUtil.dropFtsSyncTriggers(connection);
   }

   // Compares the expected templates table with the one found in the database.
   @Override
   public final ValidationResult onValidateSchema(final SQLiteConnection connection) {
      // Capacity 7 equals the column count. id is the only column with primary key position 1.
      HashMap columnsTemplates = new HashMap<>(7);
      Column localColumn = new Column("id", "INTEGER", true, 1, null, 1);
      columnsTemplates.put("id", localColumn);
      localColumn = new Column("data", "TEXT", true, 0, null, 1);
      columnsTemplates.put("data", localColumn);
      localColumn = new Column("name", "TEXT", false, 0, null, 1);
      columnsTemplates.put("name", localColumn);
      localColumn = new Column("address", "TEXT", false, 0, null, 1);
      columnsTemplates.put("address", localColumn);
      localColumn = new Column("cost", "INTEGER", false, 0, null, 1);
      columnsTemplates.put("cost", localColumn);
      localColumn = new Column("fee", "INTEGER", false, 0, null, 1);
      columnsTemplates.put("fee", localColumn);
      // Puts the last column into the map and returns the foreign key set.
      columnsTemplates.put("products", new Column("products", "TEXT", true, 0, null, 1));
      // templates is expected to have no foreign keys and no indices.
      HashSet foreignKeysTemplates = new HashSet<>(0);
      HashSet indicesTemplates = new HashSet<>(0);
      TableInfo _info = new TableInfo("templates", columnsTemplates, foreignKeysTemplates, indicesTemplates);
      TableInfo _existingTemplates = TableInfo.read(connection, "templates");
      if (!_info.equals(_existingTemplates)) {
         // The message names the table and its entity class and shows the expected and found
         // descriptions.
         return new ValidationResult(false, "templates(com.evrevex.mobileagent.io.model.sdk.template.Template).\n Expected:\n" + _info + "\n Found:\n" + _existingTemplates);
      } else {
         return new ValidationResult(true, (String)null);
      }
   }

   public SdkOpenDelegate(final SdkDatabase_Impl database) {
      // Passes schema version 4 to the base delegate, then the identity hash written into
      // room_master_table, then a second hash.
      super(4, "fe2dbf505cf0e1878cdfab336b7a677e", "6741dfd478246ab8d49eb782b2e929ad");
      this.database = database;
   }
}
