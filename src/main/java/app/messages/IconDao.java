package app.messages;

import androidx.room.RoomDatabase;

/**
 * DAO of LocalCache's icon_table (icons downloaded for a message).
 */
public final class IconDao {
    public final RoomDatabase database;
    public final IconInsertAdapter insertAdapter;

    public IconDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new IconInsertAdapter(0);
    }
}
