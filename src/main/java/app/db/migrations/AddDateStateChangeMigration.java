/*
 * Schema migration that adds a nullable integer `date_state_change` column to `orders`, NULL in
 * existing rows; SQLite rejects it if the column already exists.
 */
package app.db.migrations;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLite;

import androidx.room.migration.Migration;

public final class AddDateStateChangeMigration extends Migration {
    public AddDateStateChangeMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SQLiteConnection connection) {
        SQLite.execSQL(connection, "ALTER TABLE `orders` ADD COLUMN `date_state_change` INTEGER DEFAULT NULL");
    }
}
