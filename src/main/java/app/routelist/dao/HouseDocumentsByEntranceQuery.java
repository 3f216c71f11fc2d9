/*
 * Reads the house_documents rows that match both a house id and an entrance, when invoked with a
 * SQLiteConnection. Each row is mapped into a HouseDocument, and the rows are returned as a list.
 * The statement is closed in finally, and any failure is rethrown unchanged.
 */
package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.HouseDocument;

import java.util.ArrayList;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import androidx.room.util.SQLiteStatementUtil;

public final class HouseDocumentsByEntranceQuery implements Function1 {
    public final long houseId;
    public final int houseEntrance;

    public HouseDocumentsByEntranceQuery(long j, int i) {
        this.houseId = j;
        this.houseEntrance = i;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteStatement prepare = ((SQLiteConnection) obj).prepare("SELECT * FROM house_documents WHERE house_id = ? AND house_entrance = ?");
        try {
            long j2 = this.houseId;
            int i4 = this.houseEntrance;
            prepare.bindLong(1, j2);
            // The int entrance is widened to long for binding, so entrance 3 is bound as 3L and
            // compared as an integer.
            long j3 = i4;
            prepare.bindLong(2, j3);
            // Indexes are resolved by column name once, before stepping, so the column order of
            // SELECT * does not matter.
            int columnIndex4 = SQLiteStatementUtil.getColumnIndex(prepare, "id");
            int columnIndex5 = SQLiteStatementUtil.getColumnIndex(prepare, "remote_id");
            int columnIndex6 = SQLiteStatementUtil.getColumnIndex(prepare, "house_id");
            int columnIndex7 = SQLiteStatementUtil.getColumnIndex(prepare, "house_entrance");
            int columnIndex8 = SQLiteStatementUtil.getColumnIndex(prepare, "path");
            ArrayList arrayList = new ArrayList();
            // No matching rows gives an empty list. remote_id and path come back as null when
            // their columns are NULL.
            while (prepare.step()) {
                long j4 = prepare.getLong(columnIndex4);
                String string2 = prepare.isNull(columnIndex5) ? null : prepare.getText(columnIndex5);
                long j5 = prepare.getLong(columnIndex6);
                // The entrance column is cast to int, which keeps the low 32 bits of the stored
                // value.
                int i5 = (int) prepare.getLong(columnIndex7);
                String string = prepare.isNull(columnIndex8) ? null : prepare.getText(columnIndex8);
                HouseDocument houseDocument = new HouseDocument(j4, string2, j5, i5, string);
                arrayList.add(houseDocument);
            }
            return arrayList;
        } catch (Throwable th) {
            // Rethrows without wrapping, because invoke cannot declare checked exceptions. The
            // finally block closes the statement before the throw leaves.
            throw sneakyThrow(th);
        } finally {
            prepare.close();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
