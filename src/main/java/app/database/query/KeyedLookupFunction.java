/*
 * Runs one keyed read against an SQLite connection, chosen by the selector given at construction,
 * and binds the same captured key into whichever query runs. Every branch expects the call
 * argument to be a SQLiteConnection. The branches that prepare their own statement close it in a
 * finally block, so it is released whether the read returns or throws. Selector 2 and any selector
 * outside 0–3 hand the connection and key to DAO methods instead.
 */
package app.database.query;

import app.messages.AttributesDao;
import app.messages.MessageDao;

import app.converters.DateConverter;

import java.util.ArrayList;

import org.melvirex.sdk.model.content.ExtraContent;
import org.melvirex.sdk.model.push.MessageData;
import org.melvirex.sdk.storage.entities.MessageAttributes;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class KeyedLookupFunction implements Function1 {
    public final String key;
    /**
     * Picks the branch in invoke; it is fixed for the life of the object, so one instance always
     * runs the same query.
     */
    public final int selector;

    public KeyedLookupFunction(String str, int i) {
        this.selector = i;
        this.key = str;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                String str = this.key;
                SQLiteConnection _connection = (SQLiteConnection) obj;
                SQLiteStatement prepare = _connection.prepare("SELECT COUNT(*)>0 FROM dependency WHERE prerequisite_id=?");
                try {
                    prepare.bindText(1, str);
                    // step() is false when no row comes back, which short-circuits to false;
                    // otherwise the single COUNT(*)>0 column reads 1 when at least one dependency
                    // names the key as prerequisite (true) and 0 when none does (false).
                    return Boolean.valueOf(prepare.step() && ((int) prepare.getLong(0)) != 0);
                } finally {
                    prepare.close();
                }
            case 1:
                String str2 = this.key;
                SQLiteConnection _connection2 = (SQLiteConnection) obj;
                // Collects every matching id in cursor order and returns an empty list, never
                // null, when the name matches nothing or every match is in state 2, 3 or 5.
                SQLiteStatement prepare2 = _connection2.prepare("SELECT id FROM workspec WHERE state NOT IN (2, 3, 5) AND id IN (SELECT work_spec_id FROM workname WHERE name=?)");
                try {
                    prepare2.bindText(1, str2);
                    ArrayList arrayList = new ArrayList();
                    while (prepare2.step()) {
                        arrayList.add(prepare2.getText(0));
                    }
                    return arrayList;
                } finally {
                    prepare2.close();
                }
            case 2:
                return AttributesDao.getAttributes((SQLiteConnection) obj, this.key);
            case 3:
                SQLiteStatement prepare4 = ((SQLiteConnection) obj).prepare("SELECT * FROM extra_content WHERE message_id LIKE ?");
                try {
                    String str4 = this.key;
                    // A null key binds SQL NULL, and message_id LIKE NULL is never true, so the
                    // step below finds no row and the branch returns null.
                    if (str4 == null) {
                        prepare4.bindNull(1);
                    } else {
                        prepare4.bindText(1, str4);
                    }
                    // Each lookup throws if the SELECT * result lacks that column name, before any
                    // row is read.
                    int columnIndex6 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare4, "message_id");
                    int columnIndex7 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare4, "mime_type");
                    int columnIndex8 = SQLiteStatementUtil.getColumnIndexOrThrow(prepare4, "value");
                    boolean step2 = prepare4.step();
                    // Only the first matching row is read even if LIKE matches several, and a
                    // column holding NULL becomes a null field rather than an empty string.
                    return !step2 ? null : new ExtraContent(prepare4.isNull(columnIndex6) ? null : prepare4.getText(columnIndex6), prepare4.isNull(columnIndex7) ? null : prepare4.getText(columnIndex7), prepare4.isNull(columnIndex8) ? null : prepare4.getText(columnIndex8));
                } finally {
                    prepare4.close();
                }
            default:
                return MessageDao.getMessage((SQLiteConnection) obj, this.key);
        }
    }
}
