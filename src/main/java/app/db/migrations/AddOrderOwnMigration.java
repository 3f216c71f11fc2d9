package app.db.migrations;

import sqlite.Connection;
import sqlite.SqlUtil;

import db.migration.Migration;

public final class AddOrderOwnMigration extends Migration {
    public AddOrderOwnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate3(Connection connection) {
        // One ALTER per column. Both columns stay nullable and start as NULL in existing rows,
        // matching createAllTables.
        SqlUtil.execSql(connection, "ALTER TABLE `orders` ADD COLUMN `order_own` INTEGER DEFAULT NULL");
        SqlUtil.execSql(connection, "ALTER TABLE `orders` ADD COLUMN `seller_fio` TEXT DEFAULT NULL");
    }
}
