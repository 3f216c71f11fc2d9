/*
 * Upgrades the database by creating the house card, house comment, flat, flat state and flat
 * comment tables and their indexes, for the version range passed to the constructor. Every
 * statement uses IF NOT EXISTS, so running it on a database that already has these tables changes
 * nothing. The SQL is identical to the matching statements in
 * RouteListOpenDelegate.createAllTables, so an upgraded database and a freshly created one end up
 * with the same layout.
 */
package app.db.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

public final class CreateHouseTablesMigration extends Migration {
   public CreateHouseTablesMigration(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }

   @Override
   public final void migrate(final SQLiteConnection connection) {
      String sql = "CREATE TABLE IF NOT EXISTS `house_cards` (`id` INTEGER NOT NULL, `region` TEXT, `city_id` INTEGER, `city_name` TEXT, `street_id` INTEGER, `street_name` TEXT, `house_id` INTEGER, `house` TEXT, PRIMARY KEY(`id`))";
      SQLite.execSQL(connection, sql);
      // house_cards is created before the tables that reference it. Once foreign keys are enabled,
      // deleting a card or changing its id also deletes or renumbers its comments and flats.
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `house_comments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `house_id` INTEGER NOT NULL, `comment` TEXT NOT NULL, `author` TEXT, `created_at` INTEGER NOT NULL, `synced` INTEGER NOT NULL, FOREIGN KEY(`house_id`) REFERENCES `house_cards`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_house_comments_house_id` ON `house_comments` (`house_id`)");
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `flats` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `house_id` INTEGER NOT NULL, `flat_id` INTEGER, `flat` TEXT, FOREIGN KEY(`house_id`) REFERENCES `house_cards`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      // A house cannot hold two flats with the same non-null flat value; for example, inserting
      // (5, '12') twice fails. SQLite treats NULLs as distinct in a unique index, so a house can
      // still have several flats with a null flat.
      SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_flats_house_id_flat` ON `flats` (`house_id`, `flat`)");
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `flat_state` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `flat_id` INTEGER NOT NULL, `status` INTEGER, `created_at` INTEGER NOT NULL, `synced` INTEGER NOT NULL, FOREIGN KEY(`flat_id`) REFERENCES `flats`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      // Each flat can hold at most one state row per synced value.
      SQLite.execSQL(connection, "CREATE UNIQUE INDEX IF NOT EXISTS `index_flat_state_flat_id_synced` ON `flat_state` (`flat_id`, `synced`)");
      SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `flat_comments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `flat_id` INTEGER NOT NULL, `comment` TEXT NOT NULL, `author` TEXT, `created_at` INTEGER NOT NULL, `synced` INTEGER NOT NULL, FOREIGN KEY(`flat_id`) REFERENCES `flats`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
      SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_flat_comments_flat_id` ON `flat_comments` (`flat_id`)");
   }
}
