package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;

import java.util.List;

import org.melvirex.sdk.model.status.MessageStatus;

/**
 * DAO of LocalCache's message_status table (each message's statuses with their dates) and of the
 * status codes they reference.
 */
public final class StatusDao {
    public final RoomDatabase db;
    public final StatusInsertAdapter dao;
    public final IconInsertAdapter insertAdapter;

    public StatusDao(RoomDatabase db) {
        this.db = db;
        this.dao = new StatusInsertAdapter();
        this.insertAdapter = new IconInsertAdapter(1);
    }

    /** Inserts the status (ignored when one with the same message and name exists); returns its row id, -1 if ignored. */
    public long insert(MessageStatus status) {
        return DBUtil.performBlocking(db, false, true, connection -> insertAdapter.insertAndReturnId(connection, status));
    }

    /** Inserts the statuses in one transaction (the caller's); returns their row ids, -1 for each one ignored. */
    public long[] insertAll(SQLiteConnection connection, List<MessageStatus> statuses) {
        return insertAdapter.insertAndReturnIdsArray(connection, statuses);
    }
}
