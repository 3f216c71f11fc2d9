/*
 * Looks up one SystemIdInfo row by work spec id and generation, run as a function over a
 * SQLiteConnection that the caller passes to invoke. The call prepares the statement, binds both
 * keys, reads at most one row and closes the statement. It returns null when no row matches.
 */
package app.database.query;

import kotlin.jvm.functions.Function1;

import androidx.room.util.SQLiteStatementUtil;
import androidx.work.impl.model.SystemIdInfo;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class SystemIdInfoQuery implements Function1 {
    public final String workSpecId;
    public final int generation;

    public SystemIdInfoQuery(String workSpecId, int generation) {
        this.workSpecId = workSpecId;
        this.generation = generation;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = this.workSpecId;
        int generation = this.generation;
        SQLiteConnection _connection = (SQLiteConnection) obj;
        SQLiteStatement statement = _connection.prepare("SELECT * FROM SystemIdInfo WHERE work_spec_id=? AND generation=?");
        // The statement is closed in finally, so it is released even if binding, column lookup or
        // reading throws.
        try {
            statement.bindText(1, str);
            statement.bindInt(2, generation);
            // SELECT * gives no column order, so each index is resolved by name;
            // getColumnIndexOrThrow throws if a column is absent.
            int workSpecIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "work_spec_id");
            int generationIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "generation");
            int systemIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "system_id");
            SystemIdInfo stringUtils = null;
            // Only the first row is read; step returns false when nothing matches, leaving the
            // result null.
            if (statement.step()) {
                // Generation and system_id come back as long and are narrowed to int, so a stored
                // 3 becomes 3.
                stringUtils = new SystemIdInfo(statement.getText(workSpecIdIndex), (int) statement.getLong(generationIndex), (int) statement.getLong(systemIdIndex));
            }
            return stringUtils;
        } finally {
            statement.close();
        }
    }
}
