package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.converters.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.melvirex.sdk.storage.entities.MessageAttributes;

/**
 * DAO of LocalCache's message_attributes table; its writes run through the database with their own query classes.
 */
public final class AttributesDao {
    public final RoomDatabase database;

    public AttributesDao(RoomDatabase database) {
        this.database = database;
    }

    /** The attributes of the message, or null. */
    public static MessageAttributes getAttributes(SQLiteConnection connection, String key) {
        // With LIKE, % and _ in the key act as wildcards, and SQLite LIKE ignores ASCII
        // case by default. A key can therefore match several messages. Only the first row
        // is read, and with no ORDER BY which row that is has no defined order.
        SQLiteStatement prepare3 = connection.prepare("SELECT * FROM message_attributes WHERE message_id LIKE ?");
        try {
            String str3 = key;
            // A null key binds NULL. LIKE NULL is never true, so the result is null, not
            // an exception.
            if (str3 == null) {
                prepare3.bindNull(1);
            } else {
                prepare3.bindText(1, str3);
            }
            int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "message_id");
            int columnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "classifier_id");
            int columnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "classifier_name");
            int columnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "is_important");
            int columnIndex5 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "message_sent_date");
            // No row means null. A second matching row is never read.
            boolean step = prepare3.step();
            // A NULL is_important reads as 0.
            return !step ? null : new MessageAttributes(prepare3.isNull(columnIndex) ? null : prepare3.getText(columnIndex), prepare3.isNull(columnIndex2) ? null : prepare3.getText(columnIndex2), prepare3.isNull(columnIndex3) ? null : prepare3.getText(columnIndex3), (int) prepare3.getLong(columnIndex4), DateConverter.fromTimestamp(prepare3.isNull(columnIndex5) ? null : Long.valueOf(prepare3.getLong(columnIndex5))));
        } finally {
            prepare3.close();
        }
    }

    /** Stores the attributes; a message that already has attributes keeps them (INSERT OR IGNORE). */
    public static void insert(SQLiteConnection connection, MessageAttributes attributes) {
        SQLiteStatement statement = connection.prepare("INSERT OR IGNORE INTO `message_attributes` (`message_id`,`classifier_id`,`classifier_name`,`is_important`,`message_sent_date`) VALUES (?,?,?,?,?)");
        try {
            bindTextOrNull(statement, 1, attributes.getMessageId());
            bindTextOrNull(statement, 2, attributes.getClassifierId());
            bindTextOrNull(statement, 3, attributes.getClassifierName());
            statement.bindLong(4, attributes.isImportant());
            Long sentDate = DateConverter.dateToTimestamp(attributes.getMessageSentDate());
            if (sentDate == null) {
                statement.bindNull(5);
            } else {
                statement.bindLong(5, sentDate);
            }
            statement.step();
        } finally {
            statement.close();
        }
    }

    private static void bindTextOrNull(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindText(index, value);
        }
    }
}
