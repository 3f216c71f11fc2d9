package app.database.query;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import kotlin.jvm.functions.Function1;

/**
 * CheckDeliveredWorker's query: how many status rows say that the message was already reported
 * delivered (status name 1). The constructor takes the message id before kind, the case number
 * that CheckDeliveredWorker passes (2).
 */
public final class CountDeliveredQuery implements Function1<SQLiteConnection, Integer> {
    public final String id;
    public final int kind;

    public CountDeliveredQuery(String id, int kind) {
        this.id = id;
        this.kind = kind;
    }

    @Override
    public Integer invoke(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT COUNT(*) FROM message_status WHERE message_id = ? AND status_name_internal == 1");
        try {
            if (this.id == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, this.id);
            }
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }
}
