/*
 * Runs one keyed statement on an SQLite connection, selected by the constructor's selector, with
 * the captured key bound as the single parameter. Reads return a list of ids, a delete returns
 * Unit, and the state update returns how many rows it changed. Each prepared statement is closed
 * in a finally block so it is released on success or failure. Any selector other than 0–2
 * delegates to the attributes lookup.
 */
package app.database.query;

import app.messages.MessageDao;
import app.messages.AttributesDao;

import app.converters.DateConverter;

import java.util.ArrayList;

import org.melvirex.sdk.storage.entities.MessageAttributes;

import androidx.room.util.SQLiteConnectionUtil;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class KeyedQueryFunction implements Function1 {
    public final String key;
    public final int selector;

    public KeyedQueryFunction(String str, int i) {
        this.selector = i;
        this.key = str;
    }

    @Override
    public final Object invoke(Object obj) {
        int i;
        switch (this.selector) {
            case 0:
                String prerequisiteId = this.key;
                SQLiteConnection _connection = (SQLiteConnection) obj;
                // Returns the work_spec_id of each dependency row whose prerequisite is the key;
                // an empty list means nothing depends on it.
                SQLiteStatement query = _connection.prepare("SELECT work_spec_id FROM dependency WHERE prerequisite_id=?");
                try {
                    query.bindText(1, prerequisiteId);
                    ArrayList resultList = new ArrayList();
                    while (query.step()) {
                        resultList.add(query.getText(0));
                    }
                    return resultList;
                } finally {
                    query.close();
                }
            case 1:
                String workSpecId = this.key;
                SQLiteConnection _connection2 = (SQLiteConnection) obj;
                SQLiteStatement query2 = _connection2.prepare("DELETE from WorkProgress where work_spec_id=?");
                try {
                    query2.bindText(1, workSpecId);
                    // One step() runs the DELETE; it yields no rows, so its result is ignored and
                    // Unit is returned whether or not anything was removed.
                    query2.step();
                    return Unit.INSTANCE;
                } finally {
                    query2.close();
                }
            case 2:
                String id = this.key;
                SQLiteConnection _connection3 = (SQLiteConnection) obj;
                // Sets state to 5 on the matching row, with stop_reason 1 if the row was in state
                // 1 before and -256 for any other prior state.
                SQLiteStatement query3 = _connection3.prepare("UPDATE workspec SET stop_reason = CASE WHEN state=1 THEN 1 ELSE -256 END, state=5 WHERE id=?");
                try {
                    query3.bindText(1, id);
                    query3.step();
                    // The changed-row count is read from the same connection right after step(),
                    // so it reflects this UPDATE: 1 when the id exists, 0 when it does not.
                    i = SQLiteConnectionUtil.getTotalChangedRows(_connection3);
                    return Integer.valueOf(i);
                } finally {
                    query3.close();
                }
            default:
                return AttributesDao.getAttributes((SQLiteConnection) obj, this.key);
        }
    }
}
