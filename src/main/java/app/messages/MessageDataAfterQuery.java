/*
 * Reads one page of message rows from a SQLite connection and turns each row into a MessageData
 * object. The message id and page size are set at construction. When invoke is given a
 * SQLiteConnection, it prepares the statement, binds both values and looks up every column index
 * by name once. It then steps through the result rows and fills a list. The statement is closed in
 * a finally block, so it is released whether mapping succeeds or throws.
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

public final class MessageDataAfterQuery implements Function1 {
    public final int limit;

    public final String afterMessageId;

    public MessageDataAfterQuery(String str, int i) {
        this.afterMessageId = str;
        this.limit = i;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Rows are filtered on message_id, sorted by message_date newest first, and only then cut
        // by LIMIT. The page therefore holds the newest matching messages, not the ones closest to
        // the given id.
        SQLiteStatement prepare = connection.prepare("SELECT * FROM MessageData WHERE message_id > ? ORDER BY message_date DESC LIMIT ?");
        try {
            String str = this.afterMessageId;
            // A null id binds SQL NULL, and message_id > NULL is never true, so no row matches and
            // the method returns an empty list.
            if (str == null) {
                prepare.bindNull(1);
            } else {
                prepare.bindText(1, str);
            }
            // In SQLite a limit of 0 returns no rows, and a negative limit means there is no upper
            // bound.
            prepare.bindLong(2, this.limit);
            // Each lookup throws if the result set lacks that column, so a renamed or dropped
            // column fails here before any row is read.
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
                // Integer columns are read as long and narrowed with an int cast, which keeps only
                // the low 32 bits.
                int i = (int) prepare.getLong(columnIndex);
                String string = prepare.isNull(columnIndex2) ? null : prepare.getText(columnIndex2);
                String string2 = prepare.isNull(columnIndex3) ? null : prepare.getText(columnIndex3);
                String string3 = prepare.isNull(columnIndex4) ? null : prepare.getText(columnIndex4);
                String string4 = prepare.isNull(columnIndex5) ? null : prepare.getText(columnIndex5);
                // A NULL date column stays null before it reaches DateConverter; the same pattern
                // is used for the sent and status dates below.
                Long l = prepare.isNull(columnIndex6) ? null : prepare.getLong(columnIndex6);
                Date messageDate = DateConverter.fromTimestamp(l);
                // Any nonzero stored value counts as true, so 1 and 5 both give true and only 0
                // gives false.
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
                // The constructor order differs from the column order. Content and custom_data
                // come before messageDate, status_date_internal comes before status_name_internal,
                // and the status name is read last, inline in this call.
                arrayList.add(new MessageData(i, string, string2, string3, string4, string5, string6, messageDate, z, i2, i3, string7, string8, i4, date, date2, (int) prepare.getLong(columnIndex16)));
            }
            return arrayList;
        } finally {
            prepare.close();
        }
    }
}
