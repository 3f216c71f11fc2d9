package app.database.query;

import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import androidx.room.util.SQLiteStatementUtil;

import app.converters.DateConverter;

import java.util.ArrayList;

import org.melvirex.sdk.model.push.MessageData;

public final class WorkSpecQueries implements Function1 {
    public final int kind;
    public final String argument;

    public WorkSpecQueries(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    // kind selects the query; the input is the open database connection
    @Override
    public final Object invoke(Object input) {
        switch (this.kind) {
            case 0: {
                String workSpecId = this.argument;
                S9.l_2.e((SQLiteConnection) input, "_connection");
                // COUNT(*)=0 gives 1 when no prerequisite of this work spec is in a state other
                // than 2. A spec with no dependency rows at all therefore also yields true.
                String sql = "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)";
                SQLiteConnection connection = (SQLiteConnection) input;
                SQLiteStatement statement = connection.prepare(sql);
                try {
                    statement.bindText(1, workSpecId);
                    // If no row is read the answer is false. Otherwise any nonzero value in the
                    // single column becomes true.
                    return Boolean.valueOf(statement.step() ? ((int) statement.getLong(0)) != 0 : false);
                } finally {
                    // The statement is closed in finally, so it is released whether the query
                    // returns a value or throws.
                    statement.close();
                }
            }
            case 1: {
                String tag = this.argument;
                S9.l_2.e((SQLiteConnection) input, "_connection");
                // Specs in states 2, 3 or 5 are left out. A tag that matches no spec yields an
                // empty list, never null.
                String sql = "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)";
                SQLiteConnection connection = (SQLiteConnection) input;
                SQLiteStatement statement = connection.prepare(sql);
                try {
                    statement.bindText(1, tag);
                    ArrayList arrayList = new ArrayList();
                    while (statement.step()) {
                        String id = statement.getText(0);
                        arrayList.add(id);
                    }
                    return arrayList;
                } finally {
                    statement.close();
                }
            }
            default: {
                String sql = "SELECT * FROM MessageData WHERE message_id = ?";
                SQLiteConnection connection = (SQLiteConnection) input;
                SQLiteStatement statement = connection.prepare(sql);
                try {
                    // A null id takes its own branch. Under SQL equality NULL = NULL is not true,
                    // so no row matches and null is returned.
                    if (this.argument == null) {
                        statement.bindNull(1);
                    } else {
                        statement.bindText(1, this.argument);
                    }
                    // Column positions are looked up by name once, before any row is read, so
                    // SELECT * does not tie this code to the table's column order.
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
                    int classifierIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "classifier_id");
                    int classifierNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "classifier_name");
                    int isImportantIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "is_important");
                    int messageSentDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "message_sent_date");
                    int statusNameIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status_name_internal");
                    int statusDateIndex = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "status_date_internal");
                    MessageData messageData = null;
                    // Only the first matching row is read. When nothing matches the result stays
                    // null.
                    if (statement.step()) {
                        // Arguments follow the MessageData constructor order. The status date is
                        // passed before the status name, although the lookups run the other way.
                        // Text and date columns are null-checked; the integer columns are read
                        // directly. content_available is true for any nonzero value.
                        messageData = new MessageData((int) statement.getLong(notificationIdIndex), statement.isNull(messageIdIndex) ? null : statement.getText(messageIdIndex), statement.isNull(titleIndex) ? null : statement.getText(titleIndex), statement.isNull(subtitleIndex) ? null : statement.getText(subtitleIndex), statement.isNull(bodyIndex) ? null : statement.getText(bodyIndex), statement.isNull(contentIndex) ? null : statement.getText(contentIndex), statement.isNull(customDataIndex) ? null : statement.getText(customDataIndex), DateConverter.fromTimestamp(statement.isNull(messageDateIndex) ? null : Long.valueOf(statement.getLong(messageDateIndex))), ((int) statement.getLong(contentAvailableIndex)) != 0, (int) statement.getLong(typeIndex), (int) statement.getLong(channelIndex), statement.isNull(classifierIdIndex) ? null : statement.getText(classifierIdIndex), statement.isNull(classifierNameIndex) ? null : statement.getText(classifierNameIndex), (int) statement.getLong(isImportantIndex), DateConverter.fromTimestamp(statement.isNull(messageSentDateIndex) ? null : Long.valueOf(statement.getLong(messageSentDateIndex))), DateConverter.fromTimestamp(statement.isNull(statusDateIndex) ? null : Long.valueOf(statement.getLong(statusDateIndex))), (int) statement.getLong(statusNameIndex));
                    }
                    return messageData;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
