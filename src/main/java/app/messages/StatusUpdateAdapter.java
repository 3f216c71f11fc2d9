package app.messages;

import app.converters.DateConverter;

import org.melvirex.sdk.model.status.MessageStatus;

public final class StatusUpdateAdapter extends Aa.b_2 {

    @Override
    public final String c() {
        // Matches rows by message_id and status_name_internal; OR IGNORE skips a conflicting
        // update instead of failing.
        return "UPDATE OR IGNORE `message_status` SET `message_id` = ?,`is_sent` = ?,`status_date_internal` = ?,`status_name_internal` = ? WHERE `message_id` = ? AND `status_name_internal` = ?";
    }

    @Override
    public final void b(D0.d_2 statement, Object entity) {
        MessageStatus status = (MessageStatus) entity;
        if (status.getMessageId() == null) {
            statement.v(1);
        } else {
            statement.Y(1, status.getMessageId());
        }
        // Stored as 1 when sent, 0 otherwise.
        statement.p(2, (long) (status.isSentInternal() ? 1 : 0));
        Long statusDate = DateConverter.dateToTimestamp(status.getStatusDateInternal());
        if (statusDate == null) {
            statement.v(3);
        } else {
            statement.p(3, statusDate);
        }
        statement.p(4, status.getStatusNameInternal());
        // Parameters 5 and 6 repeat 1 and 4, so the matched row keeps its key.
        if (status.getMessageId() == null) {
            statement.v(5);
        } else {
            statement.Y(5, status.getMessageId());
        }
        statement.p(6, status.getStatusNameInternal());
    }
}
