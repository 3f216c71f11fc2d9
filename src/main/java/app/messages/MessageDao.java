package app.messages;

import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.util.SQLiteConnectionUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import app.converters.DateConverter;

import androidx.room.util.SQLiteStatementUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.melvirex.sdk.model.push.MessageData;

import org.melvirex.sdk.storage.entities.Message;

/**
 * DAO of LocalCache's messages table; the queries run through the database with their own query classes.
 */
public final class MessageDao {
    public final RoomDatabase database;
    public final MessageInsertAdapter insertAdapter;

    public MessageDao(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new MessageInsertAdapter(1);
    }

    /**
     * Returns the new row ids in list order; a message whose message_id is already stored is
     * skipped (INSERT OR IGNORE) and gets -1.
     */
    public long[] insertAll(SQLiteConnection connection, List<Message> messages) {
        return insertAdapter.insertAndReturnIdsArray(connection, messages);
    }

    // Returns whatever insertAndReturnId yields for the new message row.
    public long insertAndReturnId(SQLiteConnection connection, Message message) {
        return insertAdapter.insertAndReturnId(connection, message);
    }

    /** Returns the number of rows deleted. */
    public static int deleteAll(SQLiteConnection connection) {
        // Removes every row of messages.
        SQLiteStatement statement = connection.prepare("DELETE FROM messages");
        try {
            statement.step();
            // The return value is computed before the finally block runs, so it is
            // read after the delete and before the statement is closed.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            statement.close();
        }
    }

    /** Counts the stored messages that have no read status (2). */
    public static Integer unreadCount(SQLiteConnection connection) {
        SQLiteStatement prepare2 = connection.prepare("SELECT COUNT(message_id) FROM messages WHERE message_id NOT IN (SELECT message_id FROM message_status WHERE status_name_internal == 2)");
        try {
            // COUNT never yields NULL, so null comes back only if step finds no row.
            // Callers must still accept a null Integer.
            return prepare2.step() && !prepare2.isNull(0) ? Integer.valueOf((int) prepare2.getLong(0)) : null;
        } finally {
            prepare2.close();
        }
    }

    /** Every stored push message (type 0) whose latest status is not 3. */
    public static List<MessageData> allMessages(SQLiteConnection connection) {
        SQLiteStatement prepare3 = connection.prepare("SELECT * FROM MessageData WHERE status_name_internal != 3 AND type == 0");
        try {
            // Indices are resolved by name because the query is SELECT *, so column order
            // does not matter. A missing column throws before any row is read.
            int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "notification_id");
            int columnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "message_id");
            int columnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "title");
            int columnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "subtitle");
            int columnIndex5 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "body");
            int columnIndex6 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "message_date");
            int columnIndex7 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "content_available");
            int columnIndex8 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "content");
            int columnIndex9 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "custom_data");
            int columnIndex10 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "type");
            int columnIndex11 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "channel");
            int columnIndex12 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "classifier_id");
            int columnIndex13 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "classifier_name");
            int columnIndex14 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "is_important");
            int columnIndex15 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "message_sent_date");
            int columnIndex16 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "status_name_internal");
            int columnIndex17 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare3, "status_date_internal");
            // An empty result gives an empty list, never null.
            ArrayList messages = new ArrayList();
            while (prepare3.step()) {
                int i = (int) prepare3.getLong(columnIndex);
                // The constructor order differs from the column order: content and
                // custom_data come before message_date, and status_date_internal before
                // status_name_internal. Integer columns read NULL as 0, so a NULL
                // content_available becomes false. The int casts truncate values beyond
                // the int range.
                messages.add(new MessageData(i, prepare3.isNull(columnIndex2) ? null : prepare3.getText(columnIndex2), prepare3.isNull(columnIndex3) ? null : prepare3.getText(columnIndex3), prepare3.isNull(columnIndex4) ? null : prepare3.getText(columnIndex4), prepare3.isNull(columnIndex5) ? null : prepare3.getText(columnIndex5), prepare3.isNull(columnIndex8) ? null : prepare3.getText(columnIndex8), prepare3.isNull(columnIndex9) ? null : prepare3.getText(columnIndex9), DateConverter.fromTimestamp(prepare3.isNull(columnIndex6) ? null : Long.valueOf(prepare3.getLong(columnIndex6))), ((int) prepare3.getLong(columnIndex7)) != 0, (int) prepare3.getLong(columnIndex10), (int) prepare3.getLong(columnIndex11), prepare3.isNull(columnIndex12) ? null : prepare3.getText(columnIndex12), prepare3.isNull(columnIndex13) ? null : prepare3.getText(columnIndex13), (int) prepare3.getLong(columnIndex14), DateConverter.fromTimestamp(prepare3.isNull(columnIndex15) ? null : Long.valueOf(prepare3.getLong(columnIndex15))), DateConverter.fromTimestamp(prepare3.isNull(columnIndex17) ? null : Long.valueOf(prepare3.getLong(columnIndex17))), (int) prepare3.getLong(columnIndex16)));
            }
            return messages;
        } finally {
            prepare3.close();
        }
    }

    /** Every row of the MessageData view. */
    public static List<MessageData> getAll(SQLiteConnection connection) {
        // With no WHERE or ORDER BY, every row comes back in unspecified order, and an
        // empty table yields an empty list.
        SQLiteStatement sqlStatement = connection.prepare("SELECT * FROM MessageData");
        try {
            // All indices are computed once, before the first row is read, and reused for
            // every row.
            int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "notification_id");
            int columnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "message_id");
            int columnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "title");
            int columnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "subtitle");
            int columnIndex5 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "body");
            int columnIndex6 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "message_date");
            int columnIndex7 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "content_available");
            int columnIndex8 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "content");
            int columnIndex9 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "custom_data");
            int columnIndex10 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "type");
            int columnIndex11 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "channel");
            int columnIndex12 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "classifier_id");
            int columnIndex13 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "classifier_name");
            int columnIndex14 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "is_important");
            int columnIndex15 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "message_sent_date");
            int columnIndex16 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "status_name_internal");
            int columnIndex17 = SQLiteStatementUtil.getColumnIndexOrThrow(sqlStatement, "status_date_internal");
            ArrayList arrayList = new ArrayList();
            while (sqlStatement.step()) {
                // The long is narrowed to int, so ids beyond the int range wrap:
                // 2147483648 becomes -2147483648.
                int i = (int) sqlStatement.getLong(columnIndex);
                // Each nullable text column is checked first so that SQL NULL becomes Java
                // null.
                String string = sqlStatement.isNull(columnIndex2) ? null : sqlStatement.getText(columnIndex2);
                String string2 = sqlStatement.isNull(columnIndex3) ? null : sqlStatement.getText(columnIndex3);
                String string3 = sqlStatement.isNull(columnIndex4) ? null : sqlStatement.getText(columnIndex4);
                String string4 = sqlStatement.isNull(columnIndex5) ? null : sqlStatement.getText(columnIndex5);
                Long l = sqlStatement.isNull(columnIndex6) ? null : sqlStatement.getLong(columnIndex6);
                Date messageDate = DateConverter.fromTimestamp(l);
                // Arguments follow MessageData's parameter order, not column order.
                // content and custom_data come before message_date, and
                // status_date_internal comes before status_name_internal.
                // content_available is true for any nonzero value, such as 2.
                arrayList.add(new MessageData(i, string, string2, string3, string4, sqlStatement.isNull(columnIndex8) ? null : sqlStatement.getText(columnIndex8), sqlStatement.isNull(columnIndex9) ? null : sqlStatement.getText(columnIndex9), messageDate, ((int) sqlStatement.getLong(columnIndex7)) != 0, (int) sqlStatement.getLong(columnIndex10), (int) sqlStatement.getLong(columnIndex11), sqlStatement.isNull(columnIndex12) ? null : sqlStatement.getText(columnIndex12), sqlStatement.isNull(columnIndex13) ? null : sqlStatement.getText(columnIndex13), (int) sqlStatement.getLong(columnIndex14), DateConverter.fromTimestamp(sqlStatement.isNull(columnIndex15) ? null : Long.valueOf(sqlStatement.getLong(columnIndex15))), DateConverter.fromTimestamp(sqlStatement.isNull(columnIndex17) ? null : Long.valueOf(sqlStatement.getLong(columnIndex17))), (int) sqlStatement.getLong(columnIndex16)));
            }
            return arrayList;
        } finally {
            // The statement is closed on both normal return and exception, including when
            // a row read fails.
            sqlStatement.close();
        }
    }

    /** The Message rows whose notification_id is one of ids; sql holds one placeholder per id. */
    public static List<Message> notificationMessages(SQLiteConnection connection, String sql, long[] ids) {
        // The SQL comes from the caller and must hold one placeholder per id, numbered
        // from 1 in array order. For ids {7, 9}, positions 1 and 2 get 7 and 9.
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // A null array sets only position 1, through the null branch. An empty array
            // leaves every position untouched.
            if (ids == null) {
                statement.bindNull(1);
            } else {
                int length = ids.length;
                int bindIndex = 1;
                for (int idIndex = 0; idIndex < length; idIndex++) {
                    statement.bindLong(bindIndex, ids[idIndex]);
                    bindIndex++;
                }
            }
            // Only the columns that Message uses are looked up. Classifier, importance and
            // status columns are not read in this case.
            int notificationIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "notification_id");
            int messageIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "message_id");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int subtitleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "subtitle");
            int bodyIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "body");
            int messageDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "message_date");
            int contentAvailableIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content_available");
            int contentIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "content");
            int customDataIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "custom_data");
            int typeIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
            int channelIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channel");
            ArrayList arrayList = new ArrayList();
            while (statement.step()) {
                Message message = new Message(statement.isNull(messageIdIndex) ? null : statement.getText(messageIdIndex), statement.isNull(titleIndex) ? null : statement.getText(titleIndex), statement.isNull(subtitleIndex) ? null : statement.getText(subtitleIndex), statement.isNull(bodyIndex) ? null : statement.getText(bodyIndex), statement.isNull(contentIndex) ? null : statement.getText(contentIndex), statement.isNull(customDataIndex) ? null : statement.getText(customDataIndex), DateConverter.fromTimestamp(statement.isNull(messageDateIndex) ? null : Long.valueOf(statement.getLong(messageDateIndex))), (int) statement.getLong(channelIndex), ((int) statement.getLong(contentAvailableIndex)) != 0);
                // notification_id and type are not constructor arguments, so they are set
                // after the object is built.
                message.setNotificationId((int) statement.getLong(notificationIdIndex));
                message.setType((int) statement.getLong(typeIndex));
                arrayList.add(message);
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /** The MessageData rows dated from..to (both Dates), newest first. */
    public static List<MessageData> messagesBetween(SQLiteConnection connection, Object from, Object to) {
        // dao carries the lower bound and value the upper bound. BETWEEN includes both
        // ends. If the lower bound is after the upper, no rows match.
        Date date = (Date) from;
        Date date2 = (Date) to;
        // Newest messages come first. Ties on message_date have no defined order.
        SQLiteStatement prepare = connection.prepare("SELECT * FROM MessageData WHERE message_date BETWEEN ? AND ? ORDER BY message_date DESC");
        try {
            Long l = DateConverter.dateToTimestamp(date);
            // A null Date binds SQL NULL. A BETWEEN with a NULL bound is never true, so
            // the result is an empty list rather than an error.
            if (l == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindLong(1, l.longValue());
            }
            Long l2 = DateConverter.dateToTimestamp(date2);
            if (l2 == null) {
                prepare.bindNull(2);
            } else {
                prepare.bindLong(2, l2.longValue());
            }
            // Indices are resolved by name because the query is SELECT *. A missing column
            // throws before any row is read, and the finally block still closes the
            // statement.
            int columnIndex = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "notification_id");
            int columnIndex2 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "message_id");
            int columnIndex3 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "title");
            int columnIndex4 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "subtitle");
            int columnIndex5 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "body");
            int columnIndex6 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "message_date");
            int columnIndex7 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "content_available");
            int columnIndex8 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "content");
            int columnIndex9 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "custom_data");
            int columnIndex10 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "type");
            int columnIndex11 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "channel");
            int columnIndex12 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "classifier_id");
            int columnIndex13 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "classifier_name");
            int columnIndex14 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "is_important");
            int columnIndex15 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "message_sent_date");
            int columnIndex16 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "status_name_internal");
            int columnIndex17 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare, "status_date_internal");
            ArrayList messages = new ArrayList();
            while (prepare.step()) {
                int i = (int) prepare.getLong(columnIndex);
                // The constructor order differs from the column order: content and
                // custom_data come before message_date, and status_date_internal before
                // status_name_internal. Integer columns read NULL as 0, so a NULL
                // content_available becomes false.
                messages.add(new MessageData(i, prepare.isNull(columnIndex2) ? null : prepare.getText(columnIndex2), prepare.isNull(columnIndex3) ? null : prepare.getText(columnIndex3), prepare.isNull(columnIndex4) ? null : prepare.getText(columnIndex4), prepare.isNull(columnIndex5) ? null : prepare.getText(columnIndex5), prepare.isNull(columnIndex8) ? null : prepare.getText(columnIndex8), prepare.isNull(columnIndex9) ? null : prepare.getText(columnIndex9), DateConverter.fromTimestamp(prepare.isNull(columnIndex6) ? null : Long.valueOf(prepare.getLong(columnIndex6))), ((int) prepare.getLong(columnIndex7)) != 0, (int) prepare.getLong(columnIndex10), (int) prepare.getLong(columnIndex11), prepare.isNull(columnIndex12) ? null : prepare.getText(columnIndex12), prepare.isNull(columnIndex13) ? null : prepare.getText(columnIndex13), (int) prepare.getLong(columnIndex14), DateConverter.fromTimestamp(prepare.isNull(columnIndex15) ? null : Long.valueOf(prepare.getLong(columnIndex15))), DateConverter.fromTimestamp(prepare.isNull(columnIndex17) ? null : Long.valueOf(prepare.getLong(columnIndex17))), (int) prepare.getLong(columnIndex16)));
            }
            return messages;
        } finally {
            prepare.close();
        }
    }

    /** The MessageData rows dated from the given Date on, newest first. */
    public static List<MessageData> messagesFrom(SQLiteConnection conn, Object from) {
        Date date = (Date) from;
        SQLiteConnection connection = conn;
        // The date bound is inclusive. A NULL message_date never satisfies >=, so rows
        // with no date are left out.
        SQLiteStatement sqlStatement = connection.prepare("SELECT * FROM MessageData WHERE message_date >= ? ORDER BY message_date DESC");
        ArrayList res;
        // The statement is closed in finally even if binding or reading fails, and no
        // partial list is returned.
        try {
            Long millis = DateConverter.dateToTimestamp(date);
            // A null millis takes its own branch, so only a non-null value is passed to p.
            if (millis == null) {
                sqlStatement.bindNull(1);
            } else {
                sqlStatement.bindLong(1, millis);
            }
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
            while (sqlStatement.step()) {
                int notification_id = (int) sqlStatement.getLong(notification_idColumn);
                String message_id = sqlStatement.isNull(message_idColumn) ? null : sqlStatement.getText(message_idColumn);
                String title = sqlStatement.isNull(titleColumn) ? null : sqlStatement.getText(titleColumn);
                String subtitle = sqlStatement.isNull(subtitleColumn) ? null : sqlStatement.getText(subtitleColumn);
                String body = sqlStatement.isNull(bodyColumn) ? null : sqlStatement.getText(bodyColumn);
                Date message_date = DateConverter.fromTimestamp(sqlStatement.isNull(message_dateColumn) ? null : Long.valueOf(sqlStatement.getLong(message_dateColumn)));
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
                Long status_date_internal = sqlStatement.isNull(status_date_internalColumn) ? null : Long.valueOf(sqlStatement.getLong(status_date_internalColumn));
                // Same argument order as the other loaders: content and custom_data before
                // message_date, and the status date before the status name.
                res.add(new MessageData(notification_id, message_id, title, subtitle, body, content, custom_data, message_date, content_available, type, channel, classifier_id, classifier_name, is_important, message_sent_date, DateConverter.fromTimestamp(status_date_internal), status_name_internal));
            }
        } finally {
            sqlStatement.close();
        }
        return res;
    }

    /** The MessageData row of the message (exact id), or null. */
    public static MessageData getMessage(SQLiteConnection connection, String key) {
        // This is an exact match with =, unlike the LIKE lookups above. A null key binds
        // NULL, matches nothing and yields null.
        SQLiteStatement prepare5 = connection.prepare("SELECT * FROM MessageData WHERE message_id = ?");
        try {
            String str5 = key;
            if (str5 == null) {
                prepare5.bindNull(1);
            } else {
                prepare5.bindText(1, str5);
            }
            int columnIndex9 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "notification_id");
            int columnIndex10 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "message_id");
            int columnIndex11 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "title");
            int columnIndex12 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "subtitle");
            int columnIndex13 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "body");
            int columnIndex14 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "message_date");
            int columnIndex15 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "content_available");
            int columnIndex16 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "content");
            int columnIndex17 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "custom_data");
            int columnIndex18 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "type");
            int columnIndex19 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "channel");
            int columnIndex20 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "classifier_id");
            int columnIndex21 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "classifier_name");
            int columnIndex22 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "is_important");
            int columnIndex23 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "message_sent_date");
            int columnIndex24 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "status_name_internal");
            int columnIndex25 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare5, "status_date_internal");
            boolean step3 = prepare5.step();
            // The constructor order differs from the column order: content and custom_data
            // come before message_date, and status_date_internal before
            // status_name_internal. Integer columns read NULL as 0.
            return !step3 ? null : new MessageData((int) prepare5.getLong(columnIndex9), prepare5.isNull(columnIndex10) ? null : prepare5.getText(columnIndex10), prepare5.isNull(columnIndex11) ? null : prepare5.getText(columnIndex11), prepare5.isNull(columnIndex12) ? null : prepare5.getText(columnIndex12), prepare5.isNull(columnIndex13) ? null : prepare5.getText(columnIndex13), prepare5.isNull(columnIndex16) ? null : prepare5.getText(columnIndex16), prepare5.isNull(columnIndex17) ? null : prepare5.getText(columnIndex17), DateConverter.fromTimestamp(prepare5.isNull(columnIndex14) ? null : Long.valueOf(prepare5.getLong(columnIndex14))), ((int) prepare5.getLong(columnIndex15)) != 0, (int) prepare5.getLong(columnIndex18), (int) prepare5.getLong(columnIndex19), prepare5.isNull(columnIndex20) ? null : prepare5.getText(columnIndex20), prepare5.isNull(columnIndex21) ? null : prepare5.getText(columnIndex21), (int) prepare5.getLong(columnIndex22), DateConverter.fromTimestamp(prepare5.isNull(columnIndex23) ? null : Long.valueOf(prepare5.getLong(columnIndex23))), DateConverter.fromTimestamp(prepare5.isNull(columnIndex25) ? null : Long.valueOf(prepare5.getLong(columnIndex25))), (int) prepare5.getLong(columnIndex24));
        } finally {
            prepare5.close();
        }
    }

    /** Runs a raw MessageData query (its SQL and argument binding); columns it lacks read as null, 0 or false. */
    public static List<MessageData> rawMessages(SQLiteConnection connection, String sql, RoomRawQuery query) {
        // The statement is prepared outside the try, so nothing needs closing if prepare
        // throws. Once prepared, it is closed even if binding or reading throws.
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // binds the query arguments before the rows are read
            query.getBindingFunction().invoke(statement);
            // Column indexes are looked up once, before stepping. An index of -1 means the
            // result has no such column. A missing column gives null for text and date
            // fields, 0 for int fields and false for content_available.
            int notificationIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "notification_id");
            int messageIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "message_id");
            int titleIndex = SQLiteStatementUtil.getColumnIndex(statement, "title");
            int subtitleIndex = SQLiteStatementUtil.getColumnIndex(statement, "subtitle");
            int bodyIndex = SQLiteStatementUtil.getColumnIndex(statement, "body");
            int messageDateIndex = SQLiteStatementUtil.getColumnIndex(statement, "message_date");
            int contentAvailableIndex = SQLiteStatementUtil.getColumnIndex(statement, "content_available");
            int contentIndex = SQLiteStatementUtil.getColumnIndex(statement, "content");
            int customDataIndex = SQLiteStatementUtil.getColumnIndex(statement, "custom_data");
            int typeIndex = SQLiteStatementUtil.getColumnIndex(statement, "type");
            int channelIndex = SQLiteStatementUtil.getColumnIndex(statement, "channel");
            int classifierIdIndex = SQLiteStatementUtil.getColumnIndex(statement, "classifier_id");
            int classifierNameIndex = SQLiteStatementUtil.getColumnIndex(statement, "classifier_name");
            int isImportantIndex = SQLiteStatementUtil.getColumnIndex(statement, "is_important");
            int messageSentDateIndex = SQLiteStatementUtil.getColumnIndex(statement, "message_sent_date");
            int statusDateIndex = SQLiteStatementUtil.getColumnIndex(statement, "status_date_internal");
            int statusNameIndex = SQLiteStatementUtil.getColumnIndex(statement, "status_name_internal");
            ArrayList arrayList = new ArrayList();
            // Each row becomes one MessageData. No rows gives an empty list, never null.
            while (statement.step()) {
                // For the three date columns, SQL NULL is handed to DateConverter.toDate
                // as null rather than read as 0.
                arrayList.add(new MessageData(notificationIdIndex == -1 ? 0 : (int) statement.getLong(notificationIdIndex), messageIdIndex == -1 || statement.isNull(messageIdIndex) ? null : statement.getText(messageIdIndex), titleIndex == -1 || statement.isNull(titleIndex) ? null : statement.getText(titleIndex), subtitleIndex == -1 || statement.isNull(subtitleIndex) ? null : statement.getText(subtitleIndex), bodyIndex == -1 || statement.isNull(bodyIndex) ? null : statement.getText(bodyIndex), contentIndex == -1 || statement.isNull(contentIndex) ? null : statement.getText(contentIndex), customDataIndex == -1 || statement.isNull(customDataIndex) ? null : statement.getText(customDataIndex), messageDateIndex == -1 ? null : DateConverter.fromTimestamp(statement.isNull(messageDateIndex) ? null : Long.valueOf(statement.getLong(messageDateIndex))), contentAvailableIndex != -1 && ((int) statement.getLong(contentAvailableIndex)) != 0, typeIndex == -1 ? 0 : (int) statement.getLong(typeIndex), channelIndex == -1 ? 0 : (int) statement.getLong(channelIndex), classifierIdIndex == -1 || statement.isNull(classifierIdIndex) ? null : statement.getText(classifierIdIndex), classifierNameIndex == -1 || statement.isNull(classifierNameIndex) ? null : statement.getText(classifierNameIndex), isImportantIndex == -1 ? 0 : (int) statement.getLong(isImportantIndex), messageSentDateIndex == -1 ? null : DateConverter.fromTimestamp(statement.isNull(messageSentDateIndex) ? null : Long.valueOf(statement.getLong(messageSentDateIndex))), statusDateIndex == -1 ? null : DateConverter.fromTimestamp(statement.isNull(statusDateIndex) ? null : Long.valueOf(statement.getLong(statusDateIndex))), statusNameIndex == -1 ? 0 : (int) statement.getLong(statusNameIndex)));
            }
            return arrayList;
        } finally {
            statement.close();
        }
    }

    /** Deletes the message (its status, attributes, content and icon rows go with it); returns the rows deleted. */
    public static int deleteMessage(SQLiteConnection connection, String str) {
        SQLiteStatement deleteStatement = connection.prepare("DELETE FROM messages WHERE message_id = ?");
        try {
            if (str == null) {
                deleteStatement.bindNull(1);
            } else {
                deleteStatement.bindText(1, str);
            }
            deleteStatement.step();
            // Read after step() on the same connection, so the delete has already run.
            // Returns 0 when no message matched.
            return SQLiteConnectionUtil.getTotalChangedRows(connection);
        } finally {
            deleteStatement.close();
        }
    }
}
