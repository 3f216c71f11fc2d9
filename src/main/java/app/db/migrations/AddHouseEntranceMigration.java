/*
 * Upgrades the database by adding a house_entrance integer column to house_documents, for whatever
 * version range the caller passes to the constructor.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class AddHouseEntranceMigration extends Migration {
   public AddHouseEntranceMigration(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }

   @Override
   public final void migrate(final SQLiteConnection connection) {
      // SQLite allows a NOT NULL column to be added only with a non-null default, so existing rows
      // receive 0.
      String sql = "ALTER TABLE `house_documents` ADD COLUMN `house_entrance` INTEGER NOT NULL DEFAULT 0";
      SQLite.execSQL(connection, sql);
   }
}
