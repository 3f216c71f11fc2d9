/*
 * Supplies Room an insert statement and its column bindings for one of two tables, chosen by kind:
 * extra content attached to a message, or the messages themselves. Both statements use INSERT OR
 * IGNORE, so a conflicting row is skipped without an error. bind must receive an entity whose type
 * matches kind, and it fills the placeholders in the same order as the column list in createQuery.
 */
package app.messages;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.converters.DateConverter;

import org.melvirex.sdk.model.content.ExtraContent;
import org.melvirex.sdk.storage.entities.Message;

public final class MessageInsertAdapter extends EntityInsertAdapter {
    // 0 binds extra content rows, any other value binds message rows.
    public final int kind;

    public MessageInsertAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "INSERT OR IGNORE INTO `extra_content` (`message_id`,`mime_type`,`value`) VALUES (?,?,?)";
            default:
                // nullif(?, 0) turns a notification id of 0 into NULL, which leaves the value to
                // the table definition; any other id, such as 42, is stored as given.
                return "INSERT OR IGNORE INTO `messages` (`notification_id`,`message_id`,`title`,`subtitle`,`body`,`message_date`,`content_available`,`content`,`custom_data`,`type`,`channel`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
        }
    }

    @Override
    public final void bind(final SQLiteStatement statement, final Object entity) {
        switch (kind) {
            case 0:
                {
                    ExtraContent content = (ExtraContent) entity;
                    // Nullable text fields are bound as SQL NULL when absent, never as text.
                    if (content.getMessageId() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, content.getMessageId());
                    }
                    if (content.getMimeType() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, content.getMimeType());
                    }
                    if (content.getValue() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, content.getValue());
                    }
                    return;
                }
            default:
                {
                    Message message = (Message) entity;
                    // The id is always bound, even when it is 0, because the nullif in the
                    // statement is what maps 0 to NULL.
                    statement.bindLong(1, message.getNotificationId());
                    if (message.getMessageId() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, message.getMessageId());
                    }
                    if (message.getTitle() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, message.getTitle());
                    }
                    if (message.getSubtitle() == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindText(4, message.getSubtitle());
                    }
                    if (message.getBody() == null) {
                        statement.bindNull(5);
                    } else {
                        statement.bindText(5, message.getBody());
                    }
                    // A null message date becomes a NULL column through the null timestamp.
                    final Long timestamp = DateConverter.dateToTimestamp(message.getMessageDate());
                    if (timestamp == null) {
                        statement.bindNull(6);
                    } else {
                        statement.bindLong(6, timestamp);
                    }
                    // The content-available flag is stored as 1 or 0.
                    statement.bindLong(7, (long) (message.isContentAvailable() ? 1 : 0));
                    if (message.getContent() == null) {
                        statement.bindNull(8);
                    } else {
                        statement.bindText(8, message.getContent());
                    }
                    if (message.getCustomData() == null) {
                        statement.bindNull(9);
                    } else {
                        statement.bindText(9, message.getCustomData());
                    }
                    // Type and channel are plain integers and are never bound as NULL.
                    statement.bindLong(10, message.getType());
                    statement.bindLong(11, message.getChannel());
                    return;
                }
        }
    }
}
