/*
 * Runs one of five read or delete queries keyed by a work spec id over a SQLiteConnection,
 * choosing by opcode. Cases 0 to 2 prepare a statement, bind the id to its single placeholder,
 * collect every row's first column into a new list and close the statement in finally; an id with
 * no rows gives an empty list. Case 3 and the default delegate to other DAOs.
 */
package app.database.query;

import java.util.ArrayList;

import org.melvirex.sdk.model.content.ExtraContent;

import androidx.work.Data;

import kotlin.jvm.functions.Function1;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

public final class WorkDbQuery implements Function1 {
    public final int opcode;
    public final String workSpecId;

    /**
     * Arguments come as id then opcode, the reverse of the field order.
     */
    public WorkDbQuery(String workSpecId, int opcode) {
        this.opcode = opcode;
        this.workSpecId = workSpecId;
    }

    @Override
    public final Object invoke(Object obj) {
        String str = this.workSpecId;
        int opcode = this.opcode;
        SQLiteConnection _connection = (SQLiteConnection) obj;
        switch (opcode) {
            case 0:
                SQLiteStatement nameStatement = _connection.prepare("SELECT name FROM workname WHERE work_spec_id=?");
                try {
                    nameStatement.bindText(1, str);
                    ArrayList names = new ArrayList();
                    while (nameStatement.step()) {
                        names.add(nameStatement.getText(0));
                    }
                    return names;
                } finally {
                    nameStatement.close();
                }
            case 1:
                // Opcode 1: reads the outputs of the specs this id depends on, found through the
                // dependency table's prerequisite_id.
                SQLiteStatement outputStatement = _connection.prepare("SELECT output FROM workspec WHERE id IN\n             (SELECT prerequisite_id FROM dependency WHERE work_spec_id=?)");
                try {
                    outputStatement.bindText(1, str);
                    ArrayList arrayList = new ArrayList();
                    while (outputStatement.step()) {
                        byte[] bytes = outputStatement.getBlob(0);
                        // Each output blob is turned into a Data object; list order follows the
                        // query, which has no ORDER BY.
                        arrayList.add(Data.Companion.fromByteArray(bytes));
                    }
                    return arrayList;
                } finally {
                    outputStatement.close();
                }
            case 2:
                // Opcode 2: DISTINCT drops duplicate tags, so a tag stored twice appears once.
                SQLiteStatement tagStatement = _connection.prepare("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?");
                try {
                    tagStatement.bindText(1, str);
                    ArrayList arrayList2 = new ArrayList();
                    while (tagStatement.step()) {
                        arrayList2.add(tagStatement.getText(0));
                    }
                    return arrayList2;
                } finally {
                    tagStatement.close();
                }
            case 3:
                return app.messages.ContentDao.getExtraContent(_connection, str);
            default:
                // Any opcode other than 0 to 3 deletes the message with this id.
                return app.messages.MessageDao.deleteMessage(_connection, str);
        }
    }
}
