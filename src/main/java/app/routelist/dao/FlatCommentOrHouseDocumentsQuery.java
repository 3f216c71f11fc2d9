/*
 * Runs one of two statements against a SQLiteConnection, chosen by kind: a delete of a flat's
 * synced comments, or a select of every house_documents row for a house. The key field is the flat
 * id for the delete and the house id for the select. HouseDocumentDaoImpl.getByHouseId passes kind
 * 1 to read documents. Each branch closes its statement in finally and rethrows failures
 * unchanged.
 */
package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.HouseDocument;

import java.util.ArrayList;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import androidx.room.util.SQLiteStatementUtil;

public final class FlatCommentOrHouseDocumentsQuery implements Function1 {
    // 0 deletes the synced comments of a flat; any other value loads the documents of a house.
    public final int kind;
    public final long key;

    public FlatCommentOrHouseDocumentsQuery(long j, int i) {
        this.kind = i;
        this.key = j;
    }

    @Override
    public final Object invoke(Object obj) {
        long j;
        int columnIndex;
        int i;
        String string;
        int columnIndex2;
        int i2;
        switch (this.kind) {
            case 0:
                SQLiteStatement prepare = ((SQLiteConnection) obj).prepare("DELETE FROM flat_comments WHERE flat_id = ? AND synced = ?");
                try {
                    long j2 = this.key;
                    prepare.bindLong(1, j2);
                    // Bound as 1, the stored form of true, so comments of the same flat with
                    // synced 0 are kept.
                    prepare.bindLong(2, 1L);
                    prepare.step();
                    return null;
                } catch (Throwable th) {
                    throw sneakyThrow(th);
                } finally {
                    prepare.close();
                }
            default:
                SQLiteStatement prepare2 = ((SQLiteConnection) obj).prepare("SELECT * FROM house_documents WHERE house_id = ?");
                try {
                    long j3 = this.key;
                    prepare2.bindLong(1, j3);
                    // Column positions are looked up by name once, before the loop, so the mapping
                    // does not depend on the column order that SELECT * returns.
                    int columnIndex3 = SQLiteStatementUtil.getColumnIndex(prepare2, "id");
                    int columnIndex4 = SQLiteStatementUtil.getColumnIndex(prepare2, "remote_id");
                    int columnIndex5 = SQLiteStatementUtil.getColumnIndex(prepare2, "house_id");
                    int columnIndex6 = SQLiteStatementUtil.getColumnIndex(prepare2, "house_entrance");
                    int columnIndex7 = SQLiteStatementUtil.getColumnIndex(prepare2, "path");
                    ArrayList arrayList = new ArrayList();
                    // Each step moves to the next matching row. A house with no documents yields
                    // an empty list, never null.
                    while (prepare2.step()) {
                        long j4 = prepare2.getLong(columnIndex3);
                        String string2 = prepare2.isNull(columnIndex4) ? null : prepare2.getText(columnIndex4);
                        long j5 = prepare2.getLong(columnIndex5);
                        // The entrance value is read as a long and narrowed to int by a cast,
                        // which keeps only its low 32 bits.
                        int i4 = (int) prepare2.getLong(columnIndex6);
                        // Both branches set the same locals. Only path differs: it is null when
                        // the column is NULL and the column's text otherwise.
                        if (prepare2.isNull(columnIndex7)) {
                            j = j3;
                            columnIndex = columnIndex3;
                            i = columnIndex4;
                            string = null;
                            columnIndex2 = columnIndex7;
                            i2 = columnIndex6;
                        } else {
                            j = j3;
                            columnIndex = columnIndex3;
                            i = columnIndex4;
                            string = prepare2.getText(columnIndex7);
                            columnIndex2 = columnIndex7;
                            i2 = columnIndex6;
                        }
                        // Constructor arguments are in the order id, remote id, house id,
                        // entrance, path.
                        HouseDocument houseDocument = new HouseDocument(j4, string2, j5, i4, string);
                        arrayList.add(houseDocument);
                        // These assignments hand the same values back, so the column indexes and
                        // key stay the same on every iteration.
                        j3 = j;
                        columnIndex6 = i2;
                        columnIndex4 = i;
                        columnIndex3 = columnIndex;
                        columnIndex7 = columnIndex2;
                    }
                    return arrayList;
                } catch (Throwable th2) {
                    throw sneakyThrow(th2);
                } finally {
                    prepare2.close();
                }
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
