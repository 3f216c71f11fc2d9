package app.messages;

import functions.DbFunction;

import sqlite.Connection;
import sqlite.SqlStatement;

import support.ConnectionUtils;

public final class OldMessagesDeleter implements DbFunction {
    // Number of newest messages that are kept.
    public final int limit;

    @Override
    public final Object invoke(final Object obj) {
        try {
            final Connection connection = (Connection) obj;
            // Keeps the newest limit rows by message_date. A row with a NULL message_id is never
            // deleted. If the kept set holds a NULL id, NOT IN deletes nothing. For example, 150
            // rows with distinct ids and a limit of 100 delete 50.
            final SqlStatement statement = connection.prepare("DELETE FROM messages WHERE message_id NOT IN (SELECT message_id FROM messages ORDER BY message_date DESC LIMIT ?)");
            try {
                statement.bindLong(1, (long) this.limit);
                statement.step();
                // Returns the number of rows this DELETE removed.
                return ConnectionUtils.changedRows(connection);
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
