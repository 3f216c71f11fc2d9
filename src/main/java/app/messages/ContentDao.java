package app.messages;

import androidx.room.RoomDatabase;

/**
 * DAO of LocalCache's extra_content table (content downloaded for a message).
 */
public final class ContentDao {
    public final RoomDatabase database;
    public final MessageInsertAdapter insertAdapter;

    public ContentDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new MessageInsertAdapter(0);
    }
}
