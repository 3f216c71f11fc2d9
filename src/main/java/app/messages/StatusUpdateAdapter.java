/*
 * Gives Room the update statement for a message status and binds a MessageStatus into its six
 * parameters in placeholder order.
 */
package app.messages;

import androidx.room.EntityDeleteOrUpdateAdapter;
import androidx.sqlite.SQLiteStatement;

import app.converters.DateConverter;

import org.melvirex.sdk.model.status.MessageStatus;

public final class StatusUpdateAdapter extends EntityDeleteOrUpdateAdapter {

    @Override
    public final String createQuery() {
        // The WHERE key reuses the entity's own message id and status name, so a row is found only
        // when both already match. The SET part writes those same key values back along with the
        // new is_sent flag and date.
        return "UPDATE OR IGNORE `message_status` SET `message_id` = ?,`is_sent` = ?,`status_date_internal` = ?,`status_name_internal` = ? WHERE `message_id` = ? AND `status_name_internal` = ?";
    }

    @Override
    public final void bind(SQLiteStatement statement, Object entity) {
        MessageStatus status = (MessageStatus) entity;
        // A null message id binds NULL here and again at parameter 5. Since message_id = NULL
        // matches nothing, the update then changes no row.
        if (status.getMessageId() == null) {
            statement.bindNull(1);
        } else {
            statement.bindText(1, status.getMessageId());
        }
        // is_sent is stored as 1 for true and 0 for false.
        statement.bindLong(2, (long) (status.isSentInternal() ? 1 : 0));
        Long statusDate = DateConverter.dateToTimestamp(status.getStatusDateInternal());
        if (statusDate == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, statusDate);
        }
        statement.bindLong(4, status.getStatusNameInternal());
        if (status.getMessageId() == null) {
            statement.bindNull(5);
        } else {
            statement.bindText(5, status.getMessageId());
        }
        statement.bindLong(6, status.getStatusNameInternal());
    }
}
