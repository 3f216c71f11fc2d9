/*
 * Reads the newest stored push messages, up to a limit, and turns each row into a MessageData
 * object. invoke prepares a query sorted by message date, newest first, looks up each column's
 * index by name once, then steps through the rows and converts nullable text and timestamp columns
 * field by field. The statement is closed on every path, and any throwable is rethrown as it is.
 */
package app.messages;

import app.converters.DateConverter;

import androidx.room.util.SQLiteStatementUtil;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Date;

import org.melvirex.sdk.model.push.MessageData;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class MessageDataQuery implements Function1 {
    /**
     * Bound as the LIMIT parameter: zero returns no rows, and a negative value makes SQLite apply
     * no limit at all.
     */
    public final int limit;

    @Override
    public final Object invoke(final Object obj) {
        try {
            // With a limit of 20 and 30 stored rows, the 20 with the latest message_date come
            // back; in a descending sort SQLite places rows with a NULL message_date last.
            final SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM MessageData ORDER BY message_date DESC LIMIT ?");
            try {
                statement.bindLong(1, (long) this.limit);
                // Indices are resolved once, by name, before the loop, so SELECT * can be read
                // without depending on the table's column order.
                final int notificationIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "notification_id");
                final int messageIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "message_id");
                final int titleIndex = SQLiteStatementUtil.getColumnIndex(statement, "title");
                final int subtitleIndex = SQLiteStatementUtil.getColumnIndex(statement, "subtitle");
                final int bodyIndex = SQLiteStatementUtil.getColumnIndex(statement, "body");
                final int messageDateIndex = SQLiteStatementUtil.getColumnIndex(statement, "message_date");
                final int contentAvailableIndex = SQLiteStatementUtil.getColumnIndex(statement, "content_available");
                final int contentIndex = SQLiteStatementUtil.getColumnIndex(statement, "content");
                final int customDataIndex = SQLiteStatementUtil.getColumnIndex(statement, "custom_data");
                final int typeIndex = SQLiteStatementUtil.getColumnIndex(statement, "type");
                final int channelIndex = SQLiteStatementUtil.getColumnIndex(statement, "channel");
                final int classifierIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "classifier_id");
                final int classifierNameIndex = SQLiteStatementUtil.getColumnIndex(statement, "classifier_name");
                final int isImportantIndex = SQLiteStatementUtil.getColumnIndex(statement, "is_important");
                final int sentDateIndex = SQLiteStatementUtil.getColumnIndex(statement, "message_sent_date");
                final int statusNameIndex = SQLiteStatementUtil.getColumnIndex(statement, "status_name_internal");
                final int statusDateIndex = SQLiteStatementUtil.getColumnIndex(statement, "status_date_internal");
                final ArrayList list = new ArrayList();
                // step returns false when the rows run out, so an empty table yields an empty list
                // rather than null.
                while (statement.step()) {
                    int notificationId = (int) statement.getLong(notificationIdIndex);
                    String messageId;
                    // Each nullable text column is checked with isNull first, so a stored NULL
                    // becomes a null field rather than being read as text.
                    if (statement.isNull(messageIdIndex)) {
                        messageId = null;
                    } else {
                        messageId = statement.getText(messageIdIndex);
                    }
                    String title;
                    if (statement.isNull(titleIndex)) {
                        title = null;
                    } else {
                        title = statement.getText(titleIndex);
                    }
                    String subtitle;
                    if (statement.isNull(subtitleIndex)) {
                        subtitle = null;
                    } else {
                        subtitle = statement.getText(subtitleIndex);
                    }
                    String body;
                    if (statement.isNull(bodyIndex)) {
                        body = null;
                    } else {
                        body = statement.getText(bodyIndex);
                    }
                    Long messageDateValue;
                    // A NULL message_date goes to the converter as null rather than being read as
                    // 0.
                    if (statement.isNull(messageDateIndex)) {
                        messageDateValue = null;
                    } else {
                        messageDateValue = statement.getLong(messageDateIndex);
                    }
                    final Date messageDate = DateConverter.fromTimestamp(messageDateValue);
                    int contentAvailable;
                    // Any nonzero stored value counts as true, so 2 and 1 both become true and
                    // only 0 becomes false.
                    if ((int) statement.getLong(contentAvailableIndex) != 0) {
                        contentAvailable = 1;
                    } else {
                        contentAvailable = 0;
                    }
                    String content;
                    if (statement.isNull(contentIndex)) {
                        content = null;
                    } else {
                        content = statement.getText(contentIndex);
                    }
                    String customData;
                    if (statement.isNull(customDataIndex)) {
                        customData = null;
                    } else {
                        customData = statement.getText(customDataIndex);
                    }
                    final int type = (int) statement.getLong(typeIndex);
                    final int channel = (int) statement.getLong(channelIndex);
                    String classifierId;
                    if (statement.isNull(classifierIdIndex)) {
                        classifierId = null;
                    } else {
                        classifierId = statement.getText(classifierIdIndex);
                    }
                    String classifierName;
                    if (statement.isNull(classifierNameIndex)) {
                        classifierName = null;
                    } else {
                        classifierName = statement.getText(classifierNameIndex);
                    }
                    // is_important stays a raw int and is not folded into a boolean the way
                    // content_available is.
                    final int isImportant = (int) statement.getLong(isImportantIndex);
                    Long sentDateValue;
                    if (statement.isNull(sentDateIndex)) {
                        sentDateValue = null;
                    } else {
                        sentDateValue = statement.getLong(sentDateIndex);
                    }
                    final Date sentDate = DateConverter.fromTimestamp(sentDateValue);
                    // The status name is read as its stored integer code.
                    final int statusName = (int) statement.getLong(statusNameIndex);
                    Long statusDateValue;
                    if (statement.isNull(statusDateIndex)) {
                        statusDateValue = null;
                    } else {
                        statusDateValue = statement.getLong(statusDateIndex);
                    }
                    // The argument order differs from the column order: content and custom data
                    // come before the message date, and the status date comes before the status
                    // name, so a change to MessageData's constructor must be mirrored here.
                    list.add(new MessageData(notificationId, messageId, title, subtitle, body, content, customData, messageDate, contentAvailable != 0, type, channel, classifierId, classifierName, isImportant, sentDate, DateConverter.fromTimestamp(statusDateValue), statusName));
                }
                return list;
            }
            finally {
                // Closing in finally frees the statement even when a column read throws partway
                // through the rows.
                statement.close();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public MessageDataQuery(final int limit) {
        this.limit = limit;
    }

    // Rethrows checked exceptions from the statement without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
