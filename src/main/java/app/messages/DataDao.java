package app.messages;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import app.messaging.CustomDataEntity;

import java.util.List;

/**
 * DAO of LocalCache's custom_data_table (a message's custom key/value data, one row a pair).
 */
public final class DataDao {
    public final RoomDatabase database;
    public final EntityInsertAdapter<CustomDataEntity> insertAdapter = new EntityInsertAdapter<CustomDataEntity>() {
        @Override
        protected String createQuery() {
            // id is AUTOINCREMENT: each pair gets a new row.
            return "INSERT INTO `custom_data_table` (`message_id`,`key`,`value`) VALUES (?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, CustomDataEntity entity) {
            bindText(statement, 1, entity.messageId);
            bindText(statement, 2, entity.key);
            bindText(statement, 3, entity.value);
        }
    };

    public DataDao(RoomDatabase database) {
        this.database = database;
    }

    /** Inserts the pairs in one transaction; returns their new row ids. */
    public List<Long> insertAll(List<CustomDataEntity> entities) {
        return DBUtil.performBlocking(database, false, true, connection -> insertAdapter.insertAndReturnIdsList(connection, entities));
    }

    private static void bindText(SQLiteStatement statement, int index, String text) {
        if (text == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, text);
        }
    }
}
