package app.messages;

import androidx.room.RoomDatabase;

/**
 * DAO of LocalCache's status table (the known status codes).
 */
public final class ConfigDao {
    public final RoomDatabase database;

    public ConfigDao(RoomDatabase database) {
        this.database = database;
    }
}
