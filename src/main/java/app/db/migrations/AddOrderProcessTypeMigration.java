/*
 * Schema migration that adds three nullable integer columns to `orders`: `order_process_type` and
 * the `agreed_date_time_begin`/`agreed_date_time_end` pair. Existing rows get NULL, and SQLite
 * rejects any column name already present.
 */
package app.db.migrations;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

import androidx.room.migration.Migration;

public final class AddOrderProcessTypeMigration extends Migration {
    public AddOrderProcessTypeMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SQLiteConnection connection) {
        SQLite.execSQL(connection, "ALTER TABLE `orders` ADD COLUMN `order_process_type` INTEGER DEFAULT NULL");
        SQLite.execSQL(connection, "ALTER TABLE `orders` ADD COLUMN `agreed_date_time_begin` INTEGER DEFAULT NULL");
        SQLite.execSQL(connection, "ALTER TABLE `orders` ADD COLUMN `agreed_date_time_end` INTEGER DEFAULT NULL");
    }
}
