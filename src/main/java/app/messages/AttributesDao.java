package app.messages;

import androidx.room.RoomDatabase;

/**
 * DAO of LocalCache's message_attributes table; its writes run through the database with their own query classes.
 */
public final class AttributesDao {
    public final RoomDatabase database;

    public AttributesDao(RoomDatabase database) {
        this.database = database;
    }
}
