package app.routelist.dao;

import driver.Connection;
import driver.SqlStatement;
import functions.DbFunction;

/**
 * Deletes all documents of a house, across every entrance.
 */
public final class HouseDocumentsDeleteByHouseQuery implements DbFunction {
    public final long houseId;

    public HouseDocumentsDeleteByHouseQuery(long j) {
        this.houseId = j;
    }

    @Override
    public final Object invoke(Object obj) {
        SqlStatement prepare = ((Connection) obj).prepare("DELETE FROM house_documents WHERE house_id = ?");
        try {
            long j = this.houseId;
            prepare.bindLong(1, j);
            // A single step runs the delete. No rows are read, so invoke returns null.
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
