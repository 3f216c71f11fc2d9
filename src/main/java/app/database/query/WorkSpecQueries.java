package app.database.query;

import app.converters.DateConverter;

import java.util.ArrayList;

import org.melvirex.sdk.model.push.MessageData;

public final class WorkSpecQueries implements R9.l_2 {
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
                S9.l_2.e((D0.b_2) input, "_connection");
                // COUNT(*)=0 gives 1 when no prerequisite of this work spec is in a state other
                // than 2. A spec with no dependency rows at all therefore also yields true.
                String sql = "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)";
                D0.b_2 connection = (D0.b_2) input;
                D0.d_2 statement = connection.W0(sql);
                try {
                    statement.Y(1, workSpecId);
                    // If no row is read the answer is false. Otherwise any nonzero value in the
                    // single column becomes true.
                    return Boolean.valueOf(statement.Q0() ? ((int) statement.getLong(0)) != 0 : false);
                } finally {
                    // The statement is closed in finally, so it is released whether the query
                    // returns a value or throws.
                    statement.close();
                }
            }
            case 1: {
                String tag = this.argument;
                S9.l_2.e((D0.b_2) input, "_connection");
                // Specs in states 2, 3 or 5 are left out. A tag that matches no spec yields an
                // empty list, never null.
                String sql = "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)";
                D0.b_2 connection = (D0.b_2) input;
                D0.d_2 statement = connection.W0(sql);
                try {
                    statement.Y(1, tag);
                    ArrayList arrayList = new ArrayList();
                    while (statement.Q0()) {
                        String id = statement.r0(0);
                        arrayList.add(id);
                    }
                    return arrayList;
                } finally {
                    statement.close();
                }
            }
            default: {
                String sql = "SELECT * FROM MessageData WHERE message_id = ?";
                D0.b_2 connection = (D0.b_2) input;
                D0.d_2 statement = connection.W0(sql);
                try {
                    // A null id takes its own branch. Under SQL equality NULL = NULL is not true,
                    // so no row matches and null is returned.
                    if (this.argument == null) {
                        statement.v(1);
                    } else {
                        statement.Y(1, this.argument);
                    }
                    // Column positions are looked up by name once, before any row is read, so
                    // SELECT * does not tie this code to the table's column order.
                    int notificationIdIndex = V6.g_2.o(statement, "notification_id");
                    int messageIdIndex = V6.g_2.o(statement, "message_id");
                    int titleIndex = V6.g_2.o(statement, "title");
                    int subtitleIndex = V6.g_2.o(statement, "subtitle");
                    int bodyIndex = V6.g_2.o(statement, "body");
                    int messageDateIndex = V6.g_2.o(statement, "message_date");
                    int contentAvailableIndex = V6.g_2.o(statement, "content_available");
                    int contentIndex = V6.g_2.o(statement, "content");
                    int customDataIndex = V6.g_2.o(statement, "custom_data");
                    int typeIndex = V6.g_2.o(statement, "type");
                    int channelIndex = V6.g_2.o(statement, "channel");
                    int classifierIdIndex = V6.g_2.o(statement, "classifier_id");
                    int classifierNameIndex = V6.g_2.o(statement, "classifier_name");
                    int isImportantIndex = V6.g_2.o(statement, "is_important");
                    int messageSentDateIndex = V6.g_2.o(statement, "message_sent_date");
                    int statusNameIndex = V6.g_2.o(statement, "status_name_internal");
                    int statusDateIndex = V6.g_2.o(statement, "status_date_internal");
                    MessageData messageData = null;
                    // Only the first matching row is read. When nothing matches the result stays
                    // null.
                    if (statement.Q0()) {
                        // Arguments follow the MessageData constructor order. The status date is
                        // passed before the status name, although the lookups run the other way.
                        // Text and date columns are null-checked; the integer columns are read
                        // directly. content_available is true for any nonzero value.
                        messageData = new MessageData((int) statement.getLong(notificationIdIndex), statement.isNull(messageIdIndex) ? null : statement.r0(messageIdIndex), statement.isNull(titleIndex) ? null : statement.r0(titleIndex), statement.isNull(subtitleIndex) ? null : statement.r0(subtitleIndex), statement.isNull(bodyIndex) ? null : statement.r0(bodyIndex), statement.isNull(contentIndex) ? null : statement.r0(contentIndex), statement.isNull(customDataIndex) ? null : statement.r0(customDataIndex), DateConverter.toDate(statement.isNull(messageDateIndex) ? null : Long.valueOf(statement.getLong(messageDateIndex))), ((int) statement.getLong(contentAvailableIndex)) != 0, (int) statement.getLong(typeIndex), (int) statement.getLong(channelIndex), statement.isNull(classifierIdIndex) ? null : statement.r0(classifierIdIndex), statement.isNull(classifierNameIndex) ? null : statement.r0(classifierNameIndex), (int) statement.getLong(isImportantIndex), DateConverter.toDate(statement.isNull(messageSentDateIndex) ? null : Long.valueOf(statement.getLong(messageSentDateIndex))), DateConverter.toDate(statement.isNull(statusDateIndex) ? null : Long.valueOf(statement.getLong(statusDateIndex))), (int) statement.getLong(statusNameIndex));
                    }
                    return messageData;
                } finally {
                    statement.close();
                }
            }
        }
    }
}
