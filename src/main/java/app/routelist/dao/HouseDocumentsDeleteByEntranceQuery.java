/*
 * Deletes every house_documents row for one house id and entrance when invoked with a
 * SQLiteConnection. The statement is closed in finally and the function returns null.
 */
package app.routelist.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class HouseDocumentsDeleteByEntranceQuery implements Function1 {
    public final long houseId;
    public final int houseEntrance;

    public HouseDocumentsDeleteByEntranceQuery(long j, int i) {
        this.houseId = j;
        this.houseEntrance = i;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteStatement prepare = ((SQLiteConnection) obj).prepare("DELETE FROM house_documents WHERE house_id = ? AND house_entrance = ?");
        try {
            long j = this.houseId;
            int i = this.houseEntrance;
            prepare.bindLong(1, j);
            // The int entrance is widened to long. The house id is bound first to match the
            // placeholder order of the WHERE clause.
            prepare.bindLong(2, i);
            prepare.step();
            return null;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        } finally {
            prepare.close();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
