/*
 * Schema migration that adds the nullable `order_own` and `seller_fio` columns to `orders`.
 * Existing rows get NULL in both, and SQLite rejects a column name already present.
 */
package app.db.migrations;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

import androidx.room.migration.Migration;

public final class AddOrderOwnMigration extends Migration {
    public AddOrderOwnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SQLiteConnection connection) {
        SQLite.execSQL(connection, "ALTER TABLE `orders` ADD COLUMN `order_own` INTEGER DEFAULT NULL");
        SQLite.execSQL(connection, "ALTER TABLE `orders` ADD COLUMN `seller_fio` TEXT DEFAULT NULL");
    }
}
