package dbmigrations;

import androidx.room.migration.Migration;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

/**
 * The migrations of application.db before version 6, where AppDatabase_Impl's own steps begin.
 * The tables of those versions are not known here; orders and orders_fts only cache what the
 * server returns (OrderStore.save replaces them whole), so both steps rebuild them empty in the
 * version 6 layout and the next load refills them.
 */
public final class AppMigrations {
    public static final Migration FIRST_MIGRATION = new OrderCacheRebuild(4, 5);
    public static final Migration SECOND_MIGRATION = new OrderCacheRebuild(5, 6);

    private AppMigrations() {
    }

    private static final class OrderCacheRebuild extends Migration {
        OrderCacheRebuild(int startVersion, int endVersion) {
            super(startVersion, endVersion);
        }

        @Override
        public void migrate(SQLiteConnection connection) {
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `orders`");
            SQLite.execSQL(connection, "DROP TABLE IF EXISTS `orders_fts`");
            SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `orders` (`order_id` INTEGER NOT NULL, `order_type` INTEGER, `order_number` INTEGER, `state_id` INTEGER, `state_name` TEXT, `contract_id` INTEGER, `updated` INTEGER NOT NULL, `created` INTEGER NOT NULL, `category` INTEGER, `person_name` TEXT, `reason_name` TEXT, `potential_demand` INTEGER, `address_street` TEXT, `address_house` TEXT, `address_flat` TEXT, PRIMARY KEY(`order_id`))");
            SQLite.execSQL(connection, "CREATE VIRTUAL TABLE IF NOT EXISTS `orders_fts` USING FTS4(`order_id` TEXT NOT NULL, `body` TEXT NOT NULL)");
        }
    }
}
