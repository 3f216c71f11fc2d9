/*
 * Looks up one flat row by house id and flat text on a given connection and maps it to a Flat, or
 * returns null when no row matches; FlatDaoImpl.findByHouseAndFlat runs it as a read.
 */
package app.routelist.dao;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;
import androidx.room.util.SQLiteStatementUtil;

import com.evrevex.mobileagent.io.model.routelist.local.Flat;

public final class FindFlatByHouseQuery implements kotlin.jvm.functions.Function1 {
    public final long houseId;
    public final String flat;

    public FindFlatByHouseQuery(long houseId, String flat) {
        this.houseId = houseId;
        this.flat = flat;
    }

    @Override
    public Object invoke(Object connection) {
        String sql = "SELECT * FROM flats WHERE house_id = ? AND flat = ?";
        SQLiteStatement stmt = ((SQLiteConnection) connection).prepare(sql);
        try {
            stmt.bindLong(1, houseId);
            // A null flat binds NULL, and because "flat = NULL" is never true in SQL, the lookup
            // then finds no row.
            if (flat == null) {
                stmt.bindNull(2);
            } else {
                stmt.bindText(2, flat);
            }
            // Column positions come from the result's column names, so a missing column throws
            // before any row is read.
            int columnId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
            int columnHouseId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "house_id");
            int columnFlatId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "flat_id");
            int columnFlat = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "flat");

            // Only the first matching row is read; any further matches are ignored.
            if (stmt.step()) {
                return new Flat(
                        stmt.getLong(columnId),
                        stmt.getLong(columnHouseId),
                        stmt.isNull(columnFlatId) ? null : Long.valueOf(stmt.getLong(columnFlatId)),
                        stmt.isNull(columnFlat) ? null : stmt.getText(columnFlat)
                );
            } else {
                return null;
            }
        } finally {
            stmt.close();
        }
    }
}
