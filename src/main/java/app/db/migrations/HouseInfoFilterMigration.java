/*
 * Upgrades the database by creating house_info_filter, which stores one JSON text per house keyed
 * by house_id. IF NOT EXISTS makes a rerun harmless.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class HouseInfoFilterMigration extends Migration {
   public HouseInfoFilterMigration(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }

   @Override
   public final void migrate(final SQLiteConnection connection) {
      String sql = "CREATE TABLE IF NOT EXISTS `house_info_filter` (`house_id` INTEGER NOT NULL, `json` TEXT NOT NULL, PRIMARY KEY(`house_id`))";
      SQLite.execSQL(connection, sql);
   }
}
