/*
 * Holds two callbacks chosen by the int given at construction. Id 0 hands the connection a SELECT
 * over the whole MessageData table and builds one MessageData per pass of its read loop, closing
 * the statement in a finally block. Every other id tests a PriceVersion and returns true only when
 * its price-visible flag is 1. The row mapping reads the same seventeen columns as
 * RecentMessagesLoader, but with no ordering or limit.
 */
package app.messages;

import app.converters.DateConverter;

import com.evrevex.mobileagent.net.entity.device.PriceVersion;

import java.util.ArrayList;
import java.util.Date;

import org.melvirex.sdk.model.push.MessageData;

public final class MessageDataLoader implements kotlin.jvm.functions.Function1 {
    // 0 loads all stored messages, any other value checks whether a price version is visible
    public final int $id;

    public MessageDataLoader(int i) {
        this.$id = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$id) {
            case 0: {
                D0.b_2 connection = (D0.b_2) obj;
                // The object returned here is the only statement this branch uses; it is closed in
                // the finally block below, but a failure in this call happens before the try and
                // leaves nothing to close.
                D0.d_2 sqlStatement = connection.W0("SELECT * FROM MessageData");
                ArrayList res;
                try {
                    // Each V6.g_2.o result is taken once, before the loop, from the statement and
                    // a column name, and is then reused as that column's index in every row.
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
                    // The loop keeps going while Q0 returns true; if it is false on the first
                    // call, the empty list is returned.
                    while (sqlStatement.Q0()) {
                        // Casting the long to int keeps only the low 32 bits, so 4294967301
                        // becomes 5 instead of failing.
                        int notification_id = (int) sqlStatement.getLong(notification_idColumn);
                        String message_id = sqlStatement.isNull(message_idColumn) ? null : sqlStatement.r0(message_idColumn);
                        String title = sqlStatement.isNull(titleColumn) ? null : sqlStatement.r0(titleColumn);
                        String subtitle = sqlStatement.isNull(subtitleColumn) ? null : sqlStatement.r0(subtitleColumn);
                        String body = sqlStatement.isNull(bodyColumn) ? null : sqlStatement.r0(bodyColumn);
                        // The timestamp is boxed only for a non-null column, so
                        // DateConverter.fromTimestamp receives null for a missing date.
                        Date message_date = DateConverter.fromTimestamp(sqlStatement.isNull(message_dateColumn) ? null : Long.valueOf(sqlStatement.getLong(message_dateColumn)));
                        // The value is narrowed to int before the test, so 1 or -1 read as true,
                        // while 0 reads as false, and so does 4294967296, whose low bits are all
                        // zero.
                        boolean content_available = ((int) sqlStatement.getLong(content_availableColumn)) != 0;
                        String content = sqlStatement.isNull(contentColumn) ? null : sqlStatement.r0(contentColumn);
                        String custom_data = sqlStatement.isNull(custom_dataColumn) ? null : sqlStatement.r0(custom_dataColumn);
                        int type = (int) sqlStatement.getLong(typeColumn);
                        int channel = (int) sqlStatement.getLong(channelColumn);
                        String classifier_id = sqlStatement.isNull(classifier_idColumn) ? null : sqlStatement.r0(classifier_idColumn);
                        String classifier_name = sqlStatement.isNull(classifier_nameColumn) ? null : sqlStatement.r0(classifier_nameColumn);
                        int is_important = (int) sqlStatement.getLong(is_importantColumn);
                        Date message_sent_date = DateConverter.fromTimestamp(sqlStatement.isNull(message_sent_dateColumn) ? null : Long.valueOf(sqlStatement.getLong(message_sent_dateColumn)));
                        int status_name_internal = (int) sqlStatement.getLong(status_name_internalColumn);
                        Date status_date_internal = DateConverter.fromTimestamp(sqlStatement.isNull(status_date_internalColumn) ? null : Long.valueOf(sqlStatement.getLong(status_date_internalColumn)));
                        // The constructor order differs from the column order: content and
                        // custom_data come before message_date, and status_date_internal comes
                        // before status_name_internal, so edits must follow the constructor, not
                        // the query.
                        MessageData messageData = new MessageData(notification_id, message_id, title, subtitle, body, content, custom_data, message_date, content_available, type, channel, classifier_id, classifier_name, is_important, message_sent_date, status_date_internal, status_name_internal);
                        res.add(messageData);
                    }
                } finally {
                    // Runs after normal completion and after any exception from the lookups or the
                    // loop, so the statement is closed on both paths.
                    sqlStatement.close();
                }
                return res;
            }
            case 1: {
                PriceVersion it = (PriceVersion) obj;
                Integer isPriceVisible = it.isPriceVisible();
                // visible only when the flag is exactly 1
                return isPriceVisible != null && isPriceVisible.intValue() == 1;
            }
            // Reached for every id other than 0 and 1, and gives the same answer as case 1: a flag
            // of 1 yields true, while a flag of 0, 2 or null yields false.
            default: {
                PriceVersion it2 = (PriceVersion) obj;
                Integer isPriceVisible2 = it2.isPriceVisible();
                return isPriceVisible2 != null && isPriceVisible2.intValue() == 1;
            }
        }
    }
}
