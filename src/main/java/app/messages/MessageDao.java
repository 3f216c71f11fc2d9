package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

import org.melvirex.sdk.storage.entities.Message;

/**
 * DAO of LocalCache's messages table; the queries run through the database with their own query classes.
 */
public final class MessageDao {
    public final RoomDatabase database;
    public final MessageInsertAdapter insertAdapter;

    public MessageDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new MessageInsertAdapter(1);
    }

    /**
     * Returns the new row ids in list order; a message whose message_id is already stored is
     * skipped (INSERT OR IGNORE) and gets -1.
     */
    public long[] insertAll(SQLiteConnection connection, List<Message> messages) {
        return insertAdapter.insertAndReturnIdsArray(connection, messages);
    }

    // Returns whatever insertAndReturnId yields for the new message row.
    public long insertAndReturnId(SQLiteConnection connection, Message message) {
        return insertAdapter.insertAndReturnId(connection, message);
    }

    /** Returns the number of rows deleted. */
    public static int deleteAll(SQLiteConnection connection) {
        // Removes every row of messages.
        SQLiteStatement statement = connection.prepare("DELETE FROM messages");
        try {
            statement.step();
            // The return value is computed before the finally block runs, so it is
            // read after the delete and before the statement is closed.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            statement.close();
        }
    }
}
