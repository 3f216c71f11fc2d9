package app.db.migrations;

import sqlite.Connection;
import sqlite.SqlUtil;

import db.migration.Migration;

public final class AddDateStateChangeMigration extends Migration {
    public AddDateStateChangeMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate3(Connection connection) {
        // Existing rows receive NULL. The column stays nullable to match the orders definition in
        // createAllTables.
        SqlUtil.execSql(connection, "ALTER TABLE `orders` ADD COLUMN `date_state_change` INTEGER DEFAULT NULL");
    }
}
