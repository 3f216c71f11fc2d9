package app.messages;

import androidx.room.RoomDatabase;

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
}
