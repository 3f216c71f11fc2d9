/*
 * Supplies Room the statement and bindings that overwrite a stored message row matched by its
 * notification_id. Every column is rewritten from the entity, including notification_id, which is
 * bound both as the new value and as the match key, so the id never changes. UPDATE OR IGNORE
 * skips a change that would break a constraint instead of raising an error.
 */
package app.messages;

import androidx.room.EntityDeleteOrUpdateAdapter;

import app.converters.DateConverter;

import org.melvirex.sdk.storage.entities.Message;

import androidx.sqlite.SQLiteStatement;

public final class MessageUpdateAdapter extends EntityDeleteOrUpdateAdapter {
    @Override
    public final String createQuery() {
        return "UPDATE OR IGNORE `messages` SET `notification_id` = ?,`message_id` = ?,`title` = ?,`subtitle` = ?,`body` = ?,`message_date` = ?,`content_available` = ?,`content` = ?,`custom_data` = ?,`type` = ?,`channel` = ? WHERE `notification_id` = ?";
    }

    @Override
    public final void bind(final SQLiteStatement statement, final Object item) {
        final Message entity = (Message) item;
        // Placeholders 1 to 11 follow the SET list in order, and placeholder 12 is the WHERE key.
        statement.bindLong(1, entity.getNotificationId());
        if (entity.getMessageId() == null) {
            statement.bindNull(2);
        } else {
            statement.bindText(2, entity.getMessageId());
        }
        if (entity.getTitle() == null) {
            statement.bindNull(3);
        } else {
            statement.bindText(3, entity.getTitle());
        }
        if (entity.getSubtitle() == null) {
            statement.bindNull(4);
        } else {
            statement.bindText(4, entity.getSubtitle());
        }
        if (entity.getBody() == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, entity.getBody());
        }
        // A null message date is written as NULL through its null timestamp.
        final Long timestamp = DateConverter.dateToTimestamp(entity.getMessageDate());
        if (timestamp == null) {
            statement.bindNull(6);
        } else {
            statement.bindLong(6, timestamp);
        }
        // The content-available flag is stored as 1 or 0, the same as on insert.
        statement.bindLong(7, entity.isContentAvailable() ? 1 : 0);
        if (entity.getContent() == null) {
            statement.bindNull(8);
        } else {
            statement.bindText(8, entity.getContent());
        }
        if (entity.getCustomData() == null) {
            statement.bindNull(9);
        } else {
            statement.bindText(9, entity.getCustomData());
        }
        statement.bindLong(10, entity.getType());
        statement.bindLong(11, entity.getChannel());
        // This is the same id as placeholder 1, so a message whose id is not in the table updates
        // no rows.
        statement.bindLong(12, entity.getNotificationId());
    }
}
