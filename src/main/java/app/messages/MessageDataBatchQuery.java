/*
 * Runs a paged read of message rows on a SQLite connection and maps each row to a MessageData. The
 * constructor fixes the lower message id bound and the maximum row count. invoke casts its
 * argument to a SQLiteConnection, prepares and binds the query, and looks up all column indexes by
 * name before the row loop. It collects one object per row and returns the list. The finally block
 * closes the statement on both normal return and exception.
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

public final class MessageDataBatchQuery implements Function1 {
    public final int limit;

    public final String afterMessageId;

    public MessageDataBatchQuery(String str, int i) {
        this.afterMessageId = str;
        this.limit = i;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        // The id filter runs first, then the rows are ordered by message_date descending, and
        // LIMIT keeps that many of the newest matches.
        SQLiteStatement prepare = connection.prepare("SELECT * FROM MessageData WHERE message_id > ? ORDER BY message_date DESC LIMIT ?");
        try {
            String str = this.afterMessageId;
            // Binding NULL makes message_id > NULL evaluate to unknown for every row, so a null id
            // always yields an empty list.
            if (str == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindText(1, str);
            }
            // A limit of 0 gives an empty page, while a negative limit removes the cap in SQLite.
            prepare.bindLong(2, this.limit);
            // These lookups throw when a named column is absent from the result, so a schema
            // mismatch surfaces before any row is mapped.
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
            ArrayList arrayList = new ArrayList();
            while (prepare.step()) {
                // The long value is cast to int, so anything outside the int range wraps around.
                int i = (int) prepare.getLong(columnIndex);
                String string = prepare.isNull(columnIndex2) ? null : prepare.getText(columnIndex2);
                String string2 = prepare.isNull(columnIndex3) ? null : prepare.getText(columnIndex3);
                String string3 = prepare.isNull(columnIndex4) ? null : prepare.getText(columnIndex4);
                String string4 = prepare.isNull(columnIndex5) ? null : prepare.getText(columnIndex5);
                // Nullable columns are checked with isNull first, so a NULL stays a Java null
                // instead of being read as text or a number.
                Long l = prepare.isNull(columnIndex6) ? null : prepare.getLong(columnIndex6);
                Date messageDate = DateConverter.fromTimestamp(l);
                // content_available is treated as a flag: zero is false and every other value is
                // true.
                boolean z = ((int) prepare.getLong(columnIndex7)) != 0;
                String string5 = prepare.isNull(columnIndex8) ? null : prepare.getText(columnIndex8);
                String string6 = prepare.isNull(columnIndex9) ? null : prepare.getText(columnIndex9);
                int i2 = (int) prepare.getLong(columnIndex10);
                int i3 = (int) prepare.getLong(columnIndex11);
                String string7 = prepare.isNull(columnIndex12) ? null : prepare.getText(columnIndex12);
                String string8 = prepare.isNull(columnIndex13) ? null : prepare.getText(columnIndex13);
                int i4 = (int) prepare.getLong(columnIndex14);
                Date date = DateConverter.fromTimestamp(prepare.isNull(columnIndex15) ? null : Long.valueOf(prepare.getLong(columnIndex15)));
                Date date2 = DateConverter.fromTimestamp(prepare.isNull(columnIndex17) ? null : Long.valueOf(prepare.getLong(columnIndex17)));
                // The arguments do not follow the column order. Content and custom_data precede
                // messageDate, the status date precedes the status name, and the status name is
                // taken straight from its column inside the call.
                arrayList.add(new MessageData(i, string, string2, string3, string4, string5, string6, messageDate, z, i2, i3, string7, string8, i4, date, date2, (int) prepare.getLong(columnIndex16)));
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }
}
