package app.db.migrations;

import sqlite.Connection;
import sqlite.SqlUtil;

import db.migration.Migration;

public final class AddOrderProcessTypeMigration extends Migration {
    public AddOrderProcessTypeMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate3(Connection connection) {
        // SQLite's ALTER TABLE adds one column per statement, so each new nullable column needs
        // its own call. Existing rows get NULL.
        SqlUtil.execSql(connection, "ALTER TABLE `orders` ADD COLUMN `order_process_type` INTEGER DEFAULT NULL");
        SqlUtil.execSql(connection, "ALTER TABLE `orders` ADD COLUMN `agreed_date_time_begin` INTEGER DEFAULT NULL");
        SqlUtil.execSql(connection, "ALTER TABLE `orders` ADD COLUMN `agreed_date_time_end` INTEGER DEFAULT NULL");
    }
}
