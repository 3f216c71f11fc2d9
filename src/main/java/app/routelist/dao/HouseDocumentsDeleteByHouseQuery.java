/*
 * Deletes every house_documents row for one house id, whatever its entrance, when invoked with a
 * SQLiteConnection. HouseDocumentDaoImpl.deleteByHouseId runs it as a write.
 */
package app.routelist.dao;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

public final class HouseDocumentsDeleteByHouseQuery implements Function1 {
    public final long houseId;

    public HouseDocumentsDeleteByHouseQuery(long j) {
        this.houseId = j;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteStatement prepare = ((SQLiteConnection) obj).prepare("DELETE FROM house_documents WHERE house_id = ?");
        try {
            long j = this.houseId;
            prepare.bindLong(1, j);
            prepare.step();
            return null;
        } catch (Throwable th) {
            // Failures are rethrown unchanged after the finally block closes the statement.
            throw sneakyThrow(th);
        } finally {
            prepare.close();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
