/*
 * Supplies Room an insert statement and its column bindings for one of two tables, chosen by kind
 * at construction: icons tied to a message id, or message delivery statuses. Both statements use
 * INSERT OR IGNORE, so a row that would break a table constraint is skipped instead of raising an
 * error. bind must receive an entity of the type that matches kind, and it fills the placeholders
 * in the same order as the column list in createQuery.
 */
package app.messages;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;

import app.converters.DateConverter;

import org.melvirex.sdk.model.status.MessageStatus;
import org.melvirex.sdk.storage.entities.Icon;

public final class IconInsertAdapter extends EntityInsertAdapter {
    // 0 binds icon rows, any other value binds message status rows.
    public final int kind;

    public IconInsertAdapter(int kind) {
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        switch (kind) {
            case 0:
                return "INSERT OR IGNORE INTO `icon_table` (`message_id`,`url`,`value`) VALUES (?,?,?)";
            default:
                return "INSERT OR IGNORE INTO `message_status` (`message_id`,`is_sent`,`status_date_internal`,`status_name_internal`) VALUES (?,?,?,?)";
        }
    }

    @Override
    public final void bind(final SQLiteStatement statement, final Object entity) {
        // Placeholder indices start at 1 and follow the column order in createQuery; nullable text
        // is bound as SQL NULL rather than as text.
        switch (kind) {
            case 0:
                {
                    Icon icon = (Icon) entity;
                    if (icon.getMessageId() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, icon.getMessageId());
                    }
                    if (icon.getUrl() == null) {
                        statement.bindNull(2);
                    } else {
                        statement.bindText(2, icon.getUrl());
                    }
                    if (icon.getValue() == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindText(3, icon.getValue());
                    }
                    return;
                }
            default:
                {
                    MessageStatus status = (MessageStatus) entity;
                    if (status.getMessageId() == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, status.getMessageId());
                    }
                    // The sent flag is stored as 1 for true and 0 for false.
                    statement.bindLong(2, (long) (status.isSentInternal() ? 1 : 0));
                    final Long timestamp = DateConverter.dateToTimestamp(status.getStatusDateInternal());
                    // A missing status date reaches the database as NULL rather than as a number.
                    if (timestamp == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindLong(3, timestamp);
                    }
                    // The status name is stored as its integer code.
                    statement.bindLong(4, status.getStatusNameInternal());
                    return;
                }
        }
    }
}
