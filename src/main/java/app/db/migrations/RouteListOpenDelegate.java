/*
 * Tells Room how to build, tear down, open and check the seven-table route-list schema at version
 * 4. createAllTables writes every table and index plus the room_master_table identity row.
 * dropAllTables removes the seven data tables. onOpen enables SQLite foreign keys and hands the
 * connection to the owning database's invalidation tracker. onValidateSchema rebuilds the expected
 * shape of each table and compares it with what TableInfo.read finds in the file. The SQL here,
 * the migrations in this package and the expected TableInfo objects describe the same tables, so
 * they must be changed together.
 */
package app.db.migrations;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import com.evrevex.mobileagent.model.db.RouteListDatabase_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class RouteListOpenDelegate extends RoomOpenDelegate {
   /**
    * The owning database. Only onOpen uses it, to start that database's invalidation tracker on
    * the opened connection.
    */
   public final RouteListDatabase_Impl database;

   @Override
   public final void createAllTables(final SQLiteConnection connection) {
      // house_id here is a plain column with no foreign key, so documents are not removed when the
      // matching house card is deleted. The DEFAULT 0 on house_entrance matches what
      // AddHouseEntranceMigration adds.
      String sql = "CREATE TABLE IF NOT EXISTS `house_documents` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` TEXT NOT NULL, `house_id` INTEGER NOT NULL, `house_entrance` INTEGER NOT NULL DEFAULT 0, `path` TEXT NOT NULL)";
      SQLite.execSQL(connection, sql);
      // house_cards is the parent of house_comments and flats. Its id has no AUTOINCREMENT, so a
      // row keeps whatever id it is inserted with.
      String tableSql = "CREATE TABLE IF NOT EXISTS `house_cards` (`id` INTEGER NOT NULL, `region` TEXT, `city_id` INTEGER, `city_name` TEXT, `street_id` INTEGER, `street_name` TEXT, `house_id` INTEGER, `house` TEXT, PRIMARY KEY(`id`))";
      SQLite.execSQL(connection, tableSql);
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `house_comments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `house_id` INTEGER NOT NULL, `comment` TEXT NOT NULL, `author` TEXT, `created_at` INTEGER NOT NULL, `synced` INTEGER NOT NULL, FOREIGN KEY(`house_id`) REFERENCES `house_cards`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_house_comments_house_id` ON `house_comments` (`house_id`)");
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `flats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `house_id` INTEGER NOT NULL, `flat_id` INTEGER, `flat` TEXT, FOREIGN KEY(`house_id`) REFERENCES `house_cards`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      // Enforces one flat per (house_id, flat) pair; rows with a null flat do not collide with
      // each other.
      SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_flats_house_id_flat` ON `flats` (`house_id`, `flat`)");
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `flat_state` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `flat_id` INTEGER NOT NULL, `status` INTEGER, `created_at` INTEGER NOT NULL, `synced` INTEGER NOT NULL, FOREIGN KEY(`flat_id`) REFERENCES `flats`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      // A given flat_id can appear at most once for each synced value. For example, flat 7 can
      // hold one row with synced 0 and one with synced 1, but not two with synced 0.
      SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_flat_state_flat_id_synced` ON `flat_state` (`flat_id`, `synced`)");
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `flat_comments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `flat_id` INTEGER NOT NULL, `comment` TEXT NOT NULL, `author` TEXT, `created_at` INTEGER NOT NULL, `synced` INTEGER NOT NULL, FOREIGN KEY(`flat_id`) REFERENCES `flats`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_flat_comments_flat_id` ON `flat_comments` (`flat_id`)");
      // house_info_filter uses house_id itself as the primary key, so each house has at most one
      // filter row. It has no foreign key to house_cards.
      tableSql = "CREATE TABLE IF NOT EXISTS `house_info_filter` (`house_id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`house_id`))";
      SQLite.execSQL(connection, tableSql);
      // Room keeps the schema identity in a single row with id 42. INSERT OR REPLACE overwrites
      // that row, so repeated runs still leave exactly one row. The hash literal is the same one
      // the constructor passes as the identity hash.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
      sql = "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b7e3f3436499f6d73dba33fb92b55a7b')";
      SQLite.execSQL(connection, sql);
   }

   @Override
   public final void dropAllTables(final SQLiteConnection connection) {
      // Drops only the seven data tables in the order they are created; room_master_table is kept,
      // and the next createAllTables overwrites its row. IF EXISTS lets this run on a database
      // that is missing some of the tables.
      String sql = "DROP TABLE IF EXISTS `house_documents`";
      SQLite.execSQL(connection, sql);
      sql = "DROP TABLE IF EXISTS `house_cards`";
      SQLite.execSQL(connection, sql);
      sql = "DROP TABLE IF EXISTS `house_comments`";
      SQLite.execSQL(connection, sql);
      sql = "DROP TABLE IF EXISTS `flats`";
      SQLite.execSQL(connection, sql);
      sql = "DROP TABLE IF EXISTS `flat_state`";
      SQLite.execSQL(connection, sql);
      sql = "DROP TABLE IF EXISTS `flat_comments`";
      SQLite.execSQL(connection, sql);
      sql = "DROP TABLE IF EXISTS `house_info_filter`";
      SQLite.execSQL(connection, sql);
   }

   @Override
   public final void onCreate(final SQLiteConnection connection) {
   }

   @Override
   public final void onOpen(final SQLiteConnection connection) {
      SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
      // Lets the owning database start tracking table changes on this connection.
      this.database.initInvalidationTracker(connection);
   }

   @Override
   public final void onPreMigrate(final SQLiteConnection connection) {
   }

   @Override
   public final void onPostMigrate(final SQLiteConnection connection) {
      // Runs after migrations finish and drops any FTS content-sync triggers left in the database;
      // none of the tables declared here are FTS tables.
      DBUtil.dropFtsSyncTriggers(connection);
   }

   // Compares every expected table with the one found in the database.
   @Override
   public final RoomOpenDelegate.ValidationResult onValidateSchema(final SQLiteConnection connection) {
      // Each capacity equals the table's column count. The keys must be the exact column names,
      // because the expected and read column maps are compared entry by entry.
      HashMap columnsHouseDocuments = new HashMap<>(5);
      // Column arguments are name, declared type, not-null flag, position in the primary key (1
      // for the single key column, 0 for all others), default value, and where the description
      // came from.
      Column localColumn = new Column("id", "INTEGER", true, 1, null, 1);
      columnsHouseDocuments.put("id", localColumn);
      localColumn = new Column("remote_id", "TEXT", true, 0, null, 1);
      columnsHouseDocuments.put("remote_id", localColumn);
      localColumn = new Column("house_id", "INTEGER", true, 0, null, 1);
      columnsHouseDocuments.put("house_id", localColumn);
      // The expected default "0" mirrors DEFAULT 0 in both the migration and createAllTables, so
      // upgraded and fresh databases describe this column the same way.
      localColumn = new Column("house_entrance", "INTEGER", true, 0, "0", 1);
      columnsHouseDocuments.put("house_entrance", localColumn);
      // Puts the last column into the map and returns the foreign key set.
      columnsHouseDocuments.put("path", new Column("path", "TEXT", true, 0, null, 1));
      // Empty sets mean house_documents is expected to have no foreign keys and no indices.
      HashSet foreignKeysHouseDocuments = new HashSet<>(0);
      HashSet indicesHouseDocuments = new HashSet<>(0);
      TableInfo _info = new TableInfo("house_documents", columnsHouseDocuments, foreignKeysHouseDocuments, indicesHouseDocuments);
      // Reads the live table's columns, foreign keys and indices over this connection. A missing
      // table yields a description that cannot equal the expected one.
      TableInfo _existingHouseDocuments = TableInfo.read(connection, "house_documents");
      if (!_info.equals(_existingHouseDocuments)) {
         // Validation stops at the first mismatching table. The message names the table and its
         // entity class and prints both descriptions, so the difference can be read from the log.
         return new RoomOpenDelegate.ValidationResult(false, "house_documents(com.evrevex.mobileagent.io.model.routelist.HouseDocument).\n Expected:\n" + _info + "\n Found:\n" + _existingHouseDocuments);
      }
      // Only id is not null in house_cards. It is primary key position 1, matching PRIMARY
      // KEY(`id`) in the SQL.
      HashMap columnsHouseCards = new HashMap<>(8);
      localColumn = new Column("id", "INTEGER", true, 1, null, 1);
      columnsHouseCards.put("id", localColumn);
      localColumn = new Column("region", "TEXT", false, 0, null, 1);
      columnsHouseCards.put("region", localColumn);
      localColumn = new Column("city_id", "INTEGER", false, 0, null, 1);
      columnsHouseCards.put("city_id", localColumn);
      localColumn = new Column("city_name", "TEXT", false, 0, null, 1);
      columnsHouseCards.put("city_name", localColumn);
      localColumn = new Column("street_id", "INTEGER", false, 0, null, 1);
      columnsHouseCards.put("street_id", localColumn);
      localColumn = new Column("street_name", "TEXT", false, 0, null, 1);
      columnsHouseCards.put("street_name", localColumn);
      localColumn = new Column("house_id", "INTEGER", false, 0, null, 1);
      columnsHouseCards.put("house_id", localColumn);
      columnsHouseCards.put("house", new Column("house", "TEXT", false, 0, null, 1));
      HashSet foreignKeysHouseCards = new HashSet<>(0);
      HashSet indicesHouseCards = new HashSet<>(0);
      _info = new TableInfo("house_cards", columnsHouseCards, foreignKeysHouseCards, indicesHouseCards);
      TableInfo _existingHouseCards = TableInfo.read(connection, "house_cards");
      if (!_info.equals(_existingHouseCards)) {
         return new RoomOpenDelegate.ValidationResult(false, "house_cards(com.evrevex.mobileagent.io.model.routelist.local.HouseCard).\n Expected:\n" + _info + "\n Found:\n" + _existingHouseCards);
      }
      HashMap columnsHouseComments = new HashMap<>(6);
      localColumn = new Column("id", "INTEGER", true, 1, null, 1);
      columnsHouseComments.put("id", localColumn);
      localColumn = new Column("house_id", "INTEGER", true, 0, null, 1);
      columnsHouseComments.put("house_id", localColumn);
      localColumn = new Column("comment", "TEXT", true, 0, null, 1);
      columnsHouseComments.put("comment", localColumn);
      localColumn = new Column("author", "TEXT", false, 0, null, 1);
      columnsHouseComments.put("author", localColumn);
      localColumn = new Column("created_at", "INTEGER", true, 0, null, 1);
      columnsHouseComments.put("created_at", localColumn);
      columnsHouseComments.put("synced", new Column("synced", "INTEGER", true, 0, null, 1));
      HashSet foreignKeysHouseComments = new HashSet<>(1);
      // ForeignKey arguments are referenced table, on-delete action, on-update action, local
      // columns and referenced columns. Both actions must stay CASCADE to match the SQL.
      foreignKeysHouseComments.add(new ForeignKey("house_cards", "CASCADE", "CASCADE", Arrays.asList(new String[]{"house_id"}), Arrays.asList(new String[]{"id"})));
      HashSet indicesHouseComments = new HashSet<>(1);
      // Index arguments are name, unique flag, column list and sort orders. The name must equal
      // the one given in CREATE INDEX, and false matches its non-unique form.
      indicesHouseComments.add(new Index("index_house_comments_house_id", false, Arrays.asList(new String[]{"house_id"}), Arrays.asList(new String[]{"ASC"})));
      _info = new TableInfo("house_comments", columnsHouseComments, foreignKeysHouseComments, indicesHouseComments);
      TableInfo _existingHouseComments = TableInfo.read(connection, "house_comments");
      if (!_info.equals(_existingHouseComments)) {
         return new RoomOpenDelegate.ValidationResult(false, "house_comments(com.evrevex.mobileagent.io.model.routelist.local.HouseComment).\n Expected:\n" + _info + "\n Found:\n" + _existingHouseComments);
      }
      HashMap columnsFlats = new HashMap<>(4);
      localColumn = new Column("id", "INTEGER", true, 1, null, 1);
      columnsFlats.put("id", localColumn);
      localColumn = new Column("house_id", "INTEGER", true, 0, null, 1);
      columnsFlats.put("house_id", localColumn);
      localColumn = new Column("flat_id", "INTEGER", false, 0, null, 1);
      columnsFlats.put("flat_id", localColumn);
      columnsFlats.put("flat", new Column("flat", "TEXT", false, 0, null, 1));
      HashSet foreignKeysFlats = new HashSet<>(1);
      foreignKeysFlats.add(new ForeignKey("house_cards", "CASCADE", "CASCADE", Arrays.asList(new String[]{"house_id"}), Arrays.asList(new String[]{"id"})));
      HashSet indicesFlats = new HashSet<>(1);
      // The unique flag and the column order house_id then flat must match
      // index_flats_house_id_flat as created. The column lists are compared in order, so reversing
      // them would fail validation.
      indicesFlats.add(new Index("index_flats_house_id_flat", true, Arrays.asList(new String[]{"house_id", "flat"}), Arrays.asList(new String[]{"ASC", "ASC"})));
      _info = new TableInfo("flats", columnsFlats, foreignKeysFlats, indicesFlats);
      TableInfo _existingFlats = TableInfo.read(connection, "flats");
      if (!_info.equals(_existingFlats)) {
         return new RoomOpenDelegate.ValidationResult(false, "flats(com.evrevex.mobileagent.io.model.routelist.local.Flat).\n Expected:\n" + _info + "\n Found:\n" + _existingFlats);
      }
      HashMap columnsFlatState = new HashMap<>(5);
      localColumn = new Column("id", "INTEGER", true, 1, null, 1);
      columnsFlatState.put("id", localColumn);
      localColumn = new Column("flat_id", "INTEGER", true, 0, null, 1);
      columnsFlatState.put("flat_id", localColumn);
      localColumn = new Column("status", "INTEGER", false, 0, null, 1);
      columnsFlatState.put("status", localColumn);
      localColumn = new Column("created_at", "INTEGER", true, 0, null, 1);
      columnsFlatState.put("created_at", localColumn);
      columnsFlatState.put("synced", new Column("synced", "INTEGER", true, 0, null, 1));
      HashSet foreignKeysFlatState = new HashSet<>(1);
      // flat_state references flats rather than house_cards, so its rows are reached by the
      // cascade only through a flat.
      foreignKeysFlatState.add(new ForeignKey("flats", "CASCADE", "CASCADE", Arrays.asList(new String[]{"flat_id"}), Arrays.asList(new String[]{"id"})));
      HashSet indicesFlatState = new HashSet<>(1);
      // Unique over (flat_id, synced) in that order, matching index_flat_state_flat_id_synced.
      indicesFlatState.add(new Index("index_flat_state_flat_id_synced", true, Arrays.asList(new String[]{"flat_id", "synced"}), Arrays.asList(new String[]{"ASC", "ASC"})));
      _info = new TableInfo("flat_state", columnsFlatState, foreignKeysFlatState, indicesFlatState);
      TableInfo _existingFlatState = TableInfo.read(connection, "flat_state");
      if (!_info.equals(_existingFlatState)) {
         return new RoomOpenDelegate.ValidationResult(false, "flat_state(com.evrevex.mobileagent.io.model.routelist.local.FlatState).\n Expected:\n" + _info + "\n Found:\n" + _existingFlatState);
      }
      HashMap columnsFlatComments = new HashMap<>(6);
      localColumn = new Column("id", "INTEGER", true, 1, null, 1);
      columnsFlatComments.put("id", localColumn);
      localColumn = new Column("flat_id", "INTEGER", true, 0, null, 1);
      columnsFlatComments.put("flat_id", localColumn);
      localColumn = new Column("comment", "TEXT", true, 0, null, 1);
      columnsFlatComments.put("comment", localColumn);
      localColumn = new Column("author", "TEXT", false, 0, null, 1);
      columnsFlatComments.put("author", localColumn);
      localColumn = new Column("created_at", "INTEGER", true, 0, null, 1);
      columnsFlatComments.put("created_at", localColumn);
      columnsFlatComments.put("synced", new Column("synced", "INTEGER", true, 0, null, 1));
      HashSet foreignKeysFlatComments = new HashSet<>(1);
      foreignKeysFlatComments.add(new ForeignKey("flats", "CASCADE", "CASCADE", Arrays.asList(new String[]{"flat_id"}), Arrays.asList(new String[]{"id"})));
      HashSet indicesFlatComments = new HashSet<>(1);
      // A non-unique single-column index, like the one on house_comments.
      indicesFlatComments.add(new Index("index_flat_comments_flat_id", false, Arrays.asList(new String[]{"flat_id"}), Arrays.asList(new String[]{"ASC"})));
      _info = new TableInfo("flat_comments", columnsFlatComments, foreignKeysFlatComments, indicesFlatComments);
      TableInfo _existingFlatComments = TableInfo.read(connection, "flat_comments");
      if (!_info.equals(_existingFlatComments)) {
         return new RoomOpenDelegate.ValidationResult(false, "flat_comments(com.evrevex.mobileagent.io.model.routelist.local.FlatComment).\n Expected:\n" + _info + "\n Found:\n" + _existingFlatComments);
      }
      HashMap columnsHouseInfoFilter = new HashMap<>(2);
      // house_id is primary key position 1 here, standing in for a separate id column.
      localColumn = new Column("house_id", "INTEGER", true, 1, null, 1);
      columnsHouseInfoFilter.put("house_id", localColumn);
      columnsHouseInfoFilter.put("json", new Column("json", "TEXT", true, 0, null, 1));
      HashSet foreignKeysHouseInfoFilter = new HashSet<>(0);
      HashSet indicesHouseInfoFilter = new HashSet<>(0);
      _info = new TableInfo("house_info_filter", columnsHouseInfoFilter, foreignKeysHouseInfoFilter, indicesHouseInfoFilter);
      TableInfo _existingHouseInfoFilter = TableInfo.read(connection, "house_info_filter");
      if (!_info.equals(_existingHouseInfoFilter)) {
         return new RoomOpenDelegate.ValidationResult(false, "house_info_filter(com.evrevex.mobileagent.io.model.routelist.local.HouseInfoFilterEntity).\n Expected:\n" + _info + "\n Found:\n" + _existingHouseInfoFilter);
      }
      // Reached only when all seven tables match; a null message means no error.
      return new RoomOpenDelegate.ValidationResult(true, (String)null);
   }

   public RouteListOpenDelegate(final RouteListDatabase_Impl database) {
      // Passes schema version 4 to the base delegate, then the identity hash that createAllTables
      // writes into room_master_table, then a second hash.
      super(4, "b7e3f3436499f6d73dba33fb92b55a7b", "afc8cf300cf6b2cea44a1f5ad20cf953");
      this.database = database;
   }
}
