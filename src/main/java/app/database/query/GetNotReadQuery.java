package app.database.query;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * GetNotReadStatusesWorker's query: the ids of the stored messages that have no "read" status row
 * (status name 2), for PushSDK.markAllAsRead. kind is the case number the worker passes (2).
 */
public final class GetNotReadQuery implements Function1<SQLiteConnection, List<String>> {
    public final int kind;

    public GetNotReadQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public List<String> invoke(SQLiteConnection connection) {
        SQLiteStatement statement = connection.prepare("SELECT message_id FROM messages WHERE message_id NOT IN (SELECT message_id FROM message_status WHERE status_name_internal == 2)");
        try {
            List<String> result = new ArrayList<>();
            while (statement.step()) {
                result.add(statement.isNull(0) ? null : statement.getText(0));
            }
            return result;
        } finally {
            statement.close();
        }
    }
}
