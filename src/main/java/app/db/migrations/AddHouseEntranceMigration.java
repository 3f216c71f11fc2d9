package app.db.migrations;

import db.Connection;
import db.SqlExecutor;
import db.migration.Migration;

public final class AddHouseEntranceMigration extends Migration {
   public AddHouseEntranceMigration(int startVersion, int endVersion) {
      super(startVersion, endVersion);
   }

   @Override
   public final void migrate3(final Connection connection) {
      // SQLite needs a default to add a NOT NULL column, and existing rows get 0. A second run
      // fails because the column exists.
      String sql = "ALTER TABLE `house_documents` ADD COLUMN `house_entrance` INTEGER NOT NULL DEFAULT 0";
      SqlExecutor.execSql(connection, sql);
   }
}
