package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.converters.DateConverter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.melvirex.sdk.model.content.ExtraContent;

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

    /** Stores the content (skipped when the message has one); returns its row id, -1 if skipped. */
    public long insert(SQLiteConnection connection, ExtraContent content) {
        return insertAdapter.insertAndReturnId(connection, content);
    }

    /** The extra content of the message, or null. */
    public static ExtraContent getExtraContent(SQLiteConnection connection, String str) {
        // Only the first matching row is read, and null is returned when none matches.
        SQLiteStatement contentStatement = connection.prepare("SELECT * FROM extra_content WHERE message_id LIKE ?");
        try {
            if (str == null) {
                contentStatement.bindNull(1);
            } else {
                contentStatement.bindText(1, str);
            }
            int messageIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(contentStatement, "message_id");
            int mimeTypeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(contentStatement, "mime_type");
            int valueIndex = SQLiteStatementUtil.getColumnIndexOrThrow(contentStatement, "value");
            ExtraContent extraContent = null;
            if (contentStatement.step()) {
                // Each column is null-checked, so SQL NULL becomes null instead of being
                // read as text.
                extraContent = new ExtraContent(contentStatement.isNull(messageIdIndex) ? null : contentStatement.getText(messageIdIndex), contentStatement.isNull(mimeTypeIndex) ? null : contentStatement.getText(mimeTypeIndex), contentStatement.isNull(valueIndex) ? null : contentStatement.getText(valueIndex));
            }
            return extraContent;
        } finally {
            contentStatement.close();
        }
    }
}
