/*
 * Schema migration that adds the offline-order tables: the `orders_offline` parent and four child
 * tables (products, MVNO info, contact info, address) that reference it by `order_id` with
 * cascading updates and deletes. Each statement is identical to its counterpart in
 * AppDatabaseOpenDelegate.createAllTables, which is what lets a migrated database pass
 * onValidateSchema. IF NOT EXISTS turns every statement into a no-op when its table or index is
 * already there, so running it again does not fail.
 */
package app.db.migrations;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

import androidx.room.migration.Migration;

public final class OfflineOrdersMigration extends Migration {
    public OfflineOrdersMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SQLiteConnection connection) {
        // Parent comes first, in the same order as createAllTables; its AUTOINCREMENT ids are the
        // values the children's `order_id` columns point to.
        SQLite.execSQL(connection,
                "CREATE TABLE IF NOT EXISTS `orders_offline` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wish_time_start` INTEGER NOT NULL, `wish_time_end` INTEGER NOT NULL, `created` INTEGER NOT NULL, `comment` TEXT)");
        SQLite.execSQL(connection,
                "CREATE TABLE IF NOT EXISTS `order_products` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` INTEGER NOT NULL, `service_id` INTEGER NOT NULL, `tech_id` INTEGER NOT NULL, `type_product` INTEGER, `type_tariff` INTEGER, " +
                        "`asr_tariff_id` TEXT, FOREIGN KEY(`order_id`) REFERENCES `orders_offline`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Plain index: many products may share one offline order.
        SQLite.execSQL(connection,
                "CREATE INDEX IF NOT EXISTS `index_order_products_order_id` ON `order_products` (`order_id`)");
        SQLite.execSQL(connection,
                "CREATE TABLE IF NOT EXISTS `order_mvno_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` INTEGER NOT NULL, `service_id` INTEGER NOT NULL, FOREIGN KEY(`order_id`) REFERENCES `orders_offline`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        // Unique: at most one MVNO row per offline order, and the same holds for contact info and
        // address below.
        SQLite.execSQL(connection,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_order_mvno_info_order_id` ON `order_mvno_info` (`order_id`)");
        SQLite.execSQL(connection,
                "CREATE TABLE IF NOT EXISTS `order_contact_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` INTEGER NOT NULL, `first_name` TEXT, `last_name` TEXT, `middle_name` TEXT, `phone` TEXT, FOREIGN KEY(`order_id`) REFERENCES `orders_offline`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        SQLite.execSQL(connection,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_order_contact_info_order_id` ON `order_contact_info` (`order_id`)");
        SQLite.execSQL(connection,
                "CREATE TABLE IF NOT EXISTS `order_address` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order_id` INTEGER NOT NULL, `region` TEXT NOT NULL, `city_id` INTEGER NOT NULL, `city_name` TEXT, `street_id` INTEGER NOT NULL, `street_name` TEXT, `house_id` INTEGER NOT NULL, `house` TEXT NOT NULL, `flat` TEXT NOT NULL, FOREIGN KEY(`order_id`) REFERENCES `orders_offline`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
        SQLite.execSQL(connection,
                "CREATE UNIQUE INDEX IF NOT EXISTS `index_order_address_order_id` ON `order_address` (`order_id`)");
    }
}
