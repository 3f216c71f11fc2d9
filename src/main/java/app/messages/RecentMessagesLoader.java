package app.messages;

import converters.DateConverter;

import java.util.ArrayList;
import java.util.Date;

import org.melvirex.sdk.model.push.MessageData;

/**
 * Loads at most $limit stored messages, newest message_date first, into a new list on each call.
 */
public final class RecentMessagesLoader implements R9.l_2 {
    public final int $limit;

    public RecentMessagesLoader(int i) {
        this.$limit = i;
    }

    @Override
    public final Object invoke(Object obj) {
        D0.b_2 connection = (D0.b_2) obj;
        D0.d_2 sqlStatement = connection.W0("SELECT * FROM MessageData ORDER BY message_date DESC LIMIT ?");
        // The int limit is widened to long, so every int value is carried over exactly.
        long limit = this.$limit;
        ArrayList res;
        // Closing in finally releases the statement even if reading a row fails; the exception
        // then propagates and no list is returned.
        try {
            sqlStatement.p(1, limit);
            int notification_idColumn = V6.g_2.o(sqlStatement, "notification_id");
            int message_idColumn = V6.g_2.o(sqlStatement, "message_id");
            int titleColumn = V6.g_2.o(sqlStatement, "title");
            int subtitleColumn = V6.g_2.o(sqlStatement, "subtitle");
            int bodyColumn = V6.g_2.o(sqlStatement, "body");
            int message_dateColumn = V6.g_2.o(sqlStatement, "message_date");
            int content_availableColumn = V6.g_2.o(sqlStatement, "content_available");
            int contentColumn = V6.g_2.o(sqlStatement, "content");
            int custom_dataColumn = V6.g_2.o(sqlStatement, "custom_data");
            int typeColumn = V6.g_2.o(sqlStatement, "type");
            int channelColumn = V6.g_2.o(sqlStatement, "channel");
            int classifier_idColumn = V6.g_2.o(sqlStatement, "classifier_id");
            int classifier_nameColumn = V6.g_2.o(sqlStatement, "classifier_name");
            int is_importantColumn = V6.g_2.o(sqlStatement, "is_important");
            int message_sent_dateColumn = V6.g_2.o(sqlStatement, "message_sent_date");
            int status_name_internalColumn = V6.g_2.o(sqlStatement, "status_name_internal");
            int status_date_internalColumn = V6.g_2.o(sqlStatement, "status_date_internal");
            res = new ArrayList();
            while (sqlStatement.Q0()) {
                int notification_id = (int) sqlStatement.getLong(notification_idColumn);
                String message_id = sqlStatement.isNull(message_idColumn) ? null : sqlStatement.r0(message_idColumn);
                String title = sqlStatement.isNull(titleColumn) ? null : sqlStatement.r0(titleColumn);
                String subtitle = sqlStatement.isNull(subtitleColumn) ? null : sqlStatement.r0(subtitleColumn);
                String body = sqlStatement.isNull(bodyColumn) ? null : sqlStatement.r0(bodyColumn);
                Date message_date = DateConverter.toDate(sqlStatement.isNull(message_dateColumn) ? null : Long.valueOf(sqlStatement.getLong(message_dateColumn)));
                // Nonzero means true, but the test runs after narrowing to int, so a stored
                // 4294967296 reads as false.
                boolean content_available = ((int) sqlStatement.getLong(content_availableColumn)) != 0;
                String content = sqlStatement.isNull(contentColumn) ? null : sqlStatement.r0(contentColumn);
                String custom_data = sqlStatement.isNull(custom_dataColumn) ? null : sqlStatement.r0(custom_dataColumn);
                int type = (int) sqlStatement.getLong(typeColumn);
                int channel = (int) sqlStatement.getLong(channelColumn);
                String classifier_id = sqlStatement.isNull(classifier_idColumn) ? null : sqlStatement.r0(classifier_idColumn);
                String classifier_name = sqlStatement.isNull(classifier_nameColumn) ? null : sqlStatement.r0(classifier_nameColumn);
                int is_important = (int) sqlStatement.getLong(is_importantColumn);
                Date message_sent_date = DateConverter.toDate(sqlStatement.isNull(message_sent_dateColumn) ? null : Long.valueOf(sqlStatement.getLong(message_sent_dateColumn)));
                int status_name_internal = (int) sqlStatement.getLong(status_name_internalColumn);
                // The status date is held as a Long and converted only when the MessageData is
                // built; a NULL column still ends up as a null Date, like the other two dates.
                Long status_date_internal = sqlStatement.isNull(status_date_internalColumn) ? null : Long.valueOf(sqlStatement.getLong(status_date_internalColumn));
                // content and custom_data come before message_date, and the status date comes
                // before the status name, unlike the column order.
                res.add(new MessageData(notification_id, message_id, title, subtitle, body, content, custom_data, message_date, content_available, type, channel, classifier_id, classifier_name, is_important, message_sent_date, DateConverter.toDate(status_date_internal), status_name_internal));
            }
        } finally {
            sqlStatement.close();
        }
        return res;
    }
}
