/*
 * Trims the messages table to its newest entries. invoke runs a single DELETE that removes every
 * row whose message_id is not among the most recent limit rows by message_date, then returns the
 * changed-row count that Room's connection helper reports. The statement is closed on every path,
 * and any throwable is rethrown unchanged.
 */
package app.messages;

import kotlin.jvm.functions.Function1;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import androidx.room.util.SQLiteConnectionUtil;

public final class OldMessagesDeleter implements Function1 {
    // Number of newest messages that are kept.
    public final int limit;

    @Override
    public final Object invoke(final Object obj) {
        try {
            final SQLiteConnection connection = (SQLiteConnection) obj;
            // With a limit of 100 and 130 rows, the 30 oldest by message_date are deleted; a
            // negative limit keeps every row, because SQLite then applies no limit.
            final SQLiteStatement statement = connection.prepare("DELETE FROM messages WHERE message_id NOT IN (SELECT message_id FROM messages ORDER BY message_date DESC LIMIT ?)");
            try {
                statement.bindLong(1, (long) this.limit);
                statement.step();
                return SQLiteConnectionUtil.getTotalChangedRows(connection);
            }
            finally {
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public OldMessagesDeleter(final int limit) {
        this.limit = limit;
    }

    // Rethrows checked exceptions from the statement without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
