package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.converters.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.melvirex.sdk.storage.entities.Icon;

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

    /** Stores the icon (skipped when the message has one); returns its row id, -1 if skipped. */
    public long insert(SQLiteConnection connection, Icon icon) {
        return insertAdapter.insertAndReturnId(connection, icon);
    }

    /** The icon of the message, or null. */
    public static Icon getIcon(SQLiteConnection connection, String id) {
        // LIKE treats % and _ in the id as wildcards and, in SQLite, ignores ASCII
        // case. A null id binds NULL, which matches no row.
        final SQLiteStatement statement = connection.prepare("SELECT * FROM icon_table WHERE message_id LIKE ?");
        final String messageId = id;
        try {
            if (messageId == null) {
                statement.bindNull(1);
            } else {
                statement.bindText(1, messageId);
            }
            final int messageIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "message_id");
            final int urlIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
            final int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "value");
            Icon icon;
            // Only the first matching row is read, and which one it is is unspecified
            // when several match. No match gives null.
            if (statement.step()) {
                String iconMessageId;
                if (statement.isNull(messageIdIndex)) {
                    iconMessageId = null;
                } else {
                    iconMessageId = statement.getText(messageIdIndex);
                }
                String url;
                if (statement.isNull(urlIndex)) {
                    url = null;
                } else {
                    url = statement.getText(urlIndex);
                }
                String iconValue;
                if (statement.isNull(valueIndex)) {
                    iconValue = null;
                } else {
                    iconValue = statement.getText(valueIndex);
                }
                icon = new Icon(iconMessageId, url, iconValue);
            } else {
                icon = null;
            }
            return icon;
        } finally {
            // The statement is closed on every path, including exceptions.
            statement.close();
        }
    }
}
