/*
 * Loads the house_info_filter row for a house id when invoked with a SQLiteConnection, or returns
 * null when none matches. Column positions are looked up by name before stepping.
 */
package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseInfoFilterEntity;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import androidx.room.util.SQLiteStatementUtil;

public final class HouseInfoFilterQuery implements Function1 {
    public final long houseId;

    public HouseInfoFilterQuery(long j) {
        this.houseId = j;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteStatement prepare = ((SQLiteConnection) obj).prepare("SELECT * FROM house_info_filter WHERE house_id = ?");
        try {
            long j = this.houseId;
            prepare.bindLong(1, j);
            int columnIndex = SQLiteStatementUtil.getColumnIndex(prepare, "house_id");
            int columnIndex2 = SQLiteStatementUtil.getColumnIndex(prepare, "json");
            HouseInfoFilterEntity houseInfoFilterEntity = null;
            // Only the first row is read, and any further matching rows are not stepped through.
            // json is null when its column is NULL.
            if (prepare.step()) {
                long j2 = prepare.getLong(columnIndex);
                houseInfoFilterEntity = new HouseInfoFilterEntity(j2, prepare.isNull(columnIndex2) ? null : prepare.getText(columnIndex2));
            }
            return houseInfoFilterEntity;
        } catch (Throwable th) {
            // Failures propagate unchanged, and the finally block closes the statement first.
            throw sneakyThrow(th);
        } finally {
            prepare.close();
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        throw (T) th;
    }
}
