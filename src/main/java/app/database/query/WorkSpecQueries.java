/*
 * Answers lookups through Function1, chosen by kind and fed one captured string. Kind 0 checks
 * whether a work spec has no prerequisite outside state 2. Kind 1 lists work spec ids carrying a
 * tag. Any other kind reads a message by the string. Both SQL branches close their statement in a
 * finally block.
 */
package app.database.query;

import app.messages.MessageDao;
import app.messages.AttributesDao;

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
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((SQLiteConnection) input, "_connection");
                // COUNT(*)=0 makes SQLite return 1 when the spec has no dependency rows or every
                // prerequisite has state 2. For example, two prerequisites in states 2 and 0 count
                // 1, so the comparison yields 0 and the branch returns false.
                String sql = "SELECT COUNT(*)=0 FROM dependency WHERE work_spec_id=? AND prerequisite_id IN (SELECT id FROM workspec WHERE state!=2)";
                SQLiteConnection connection = (SQLiteConnection) input;
                SQLiteStatement statement = connection.prepare(sql);
                try {
                    statement.bindText(1, workSpecId);
                    // A step that finds no row maps to false.
                    return Boolean.valueOf(statement.step() ? ((int) statement.getLong(0)) != 0 : false);
                } finally {
                    statement.close();
                }
            }
            case 1: {
                String tag = this.argument;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((SQLiteConnection) input, "_connection");
                // The IN subquery matches the tag, so each qualifying spec appears once even if
                // worktag repeats the pair. Specs in states 2, 3 and 5 are left out.
                String sql = "SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM worktag WHERE tag=?)";
                SQLiteConnection connection = (SQLiteConnection) input;
                SQLiteStatement statement = connection.prepare(sql);
                try {
                    statement.bindText(1, tag);
                    ArrayList arrayList = new ArrayList();
                    // With no ORDER BY, ids come in whatever order SQLite returns them. An unknown
                    // tag gives an empty list, not null.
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
                // Every kind other than 0 and 1 reaches this message lookup.
                return MessageDao.getMessage((SQLiteConnection) input, this.argument);
            }
        }
    }
}
