package app.messages;

import androidx.room.RoomDatabase;

/**
 * DAO of LocalCache's custom_data_table (a message's custom key/value data).
 */
public final class DataDao {
    public final RoomDatabase database;

    public DataDao(RoomDatabase database) {
        this.database = database;
    }
}
