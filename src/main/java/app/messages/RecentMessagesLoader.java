/*
 * Reads the newest stored messages, up to the count set at construction, from the MessageData
 * table through an androidx.sqlite connection, and returns them as a list of MessageData. The
 * count fills the query's LIMIT placeholder. Each column index is resolved by name once, then
 * every row is mapped field by field, with nullable text and date columns turned into null. The
 * statement is closed in a finally block whether the mapping finishes or throws.
 */
package app.messages;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.converters.DateConverter;

import java.util.ArrayList;
import java.util.Date;

import org.melvirex.sdk.model.push.MessageData;

public final class RecentMessagesLoader implements Function1 {
    /**
     * Kept as an int and widened to long when bound; a negative value makes SQLite return every
     * row, and 0 returns none.
     */
    public final int $limit;

    public RecentMessagesLoader(int i) {
        this.$limit = i;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        // DESC puts the latest message_date first; rows whose message_date is NULL come last,
        // because SQLite treats NULL as smaller than any value.
        SQLiteStatement sqlStatement = connection.prepare("SELECT * FROM MessageData ORDER BY message_date DESC LIMIT ?");
        long limit = this.$limit;
        ArrayList res;
        try {
            // Placeholders are numbered from 1, so this fills the single LIMIT ?; since the bind
            // sits inside the try, a failed bind still closes the statement.
            sqlStatement.bindLong(1, limit);
            // Throws if a column name is missing from the result, so a renamed column fails here
            // before any row is read.
            int notification_idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "notification_id");
            int message_idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "message_id");
            int titleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "title");
            int subtitleColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "subtitle");
            int bodyColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "body");
            int message_dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "message_date");
            int content_availableColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "content_available");
            int contentColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "content");
            int custom_dataColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "custom_data");
            int typeColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "type");
            int channelColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "channel");
            int classifier_idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "classifier_id");
            int classifier_nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "classifier_name");
            int is_importantColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "is_important");
            int message_sent_dateColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "message_sent_date");
            int status_name_internalColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "status_name_internal");
            int status_date_internalColumn = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "status_date_internal");
            res = new ArrayList();
            // step returns false when the rows run out; with an empty table the loop never runs
            // and an empty list is returned.
            while (sqlStatement.step()) {
                int notification_id = (int) sqlStatement.getLong(notification_idColumn);
                String message_id = sqlStatement.isNull(message_idColumn) ? null : sqlStatement.getText(message_idColumn);
                String title = sqlStatement.isNull(titleColumn) ? null : sqlStatement.getText(titleColumn);
                String subtitle = sqlStatement.isNull(subtitleColumn) ? null : sqlStatement.getText(subtitleColumn);
                String body = sqlStatement.isNull(bodyColumn) ? null : sqlStatement.getText(bodyColumn);
                Date message_date = DateConverter.fromTimestamp(sqlStatement.isNull(message_dateColumn) ? null : Long.valueOf(sqlStatement.getLong(message_dateColumn)));
                // The value is narrowed to int first, so any value whose low 32 bits are not all
                // zero, such as 1 or 7, becomes true.
                boolean content_available = ((int) sqlStatement.getLong(content_availableColumn)) != 0;
                String content = sqlStatement.isNull(contentColumn) ? null : sqlStatement.getText(contentColumn);
                String custom_data = sqlStatement.isNull(custom_dataColumn) ? null : sqlStatement.getText(custom_dataColumn);
                int type = (int) sqlStatement.getLong(typeColumn);
                int channel = (int) sqlStatement.getLong(channelColumn);
                String classifier_id = sqlStatement.isNull(classifier_idColumn) ? null : sqlStatement.getText(classifier_idColumn);
                String classifier_name = sqlStatement.isNull(classifier_nameColumn) ? null : sqlStatement.getText(classifier_nameColumn);
                int is_important = (int) sqlStatement.getLong(is_importantColumn);
                Date message_sent_date = DateConverter.fromTimestamp(sqlStatement.isNull(message_sent_dateColumn) ? null : Long.valueOf(sqlStatement.getLong(message_sent_dateColumn)));
                int status_name_internal = (int) sqlStatement.getLong(status_name_internalColumn);
                // Kept as a boxed Long and converted inside the constructor call below; the result
                // matches the inline conversions used for the other dates.
                Long status_date_internal = sqlStatement.isNull(status_date_internalColumn) ? null : Long.valueOf(sqlStatement.getLong(status_date_internalColumn));
                // Arguments follow the MessageData constructor, not the column order: content and
                // custom_data come before message_date, and the converted status date comes before
                // status_name_internal.
                res.add(new MessageData(notification_id, message_id, title, subtitle, body, content, custom_data, message_date, content_available, type, channel, classifier_id, classifier_name, is_important, message_sent_date, DateConverter.fromTimestamp(status_date_internal), status_name_internal));
            }
        } finally {
            sqlStatement.close();
        }
        return res;
    }
}
