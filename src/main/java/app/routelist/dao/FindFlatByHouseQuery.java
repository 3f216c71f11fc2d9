package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.Flat;

/**
 * Finds the first flat row with the given house id and flat text. Returns null when no row
 * matches.
 */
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
        D0.d_2 stmt = ((D0.b_2) connection).W0(sql);
        try {
            stmt.p(1, houseId);
            // With a null flat, the condition compares flat to NULL, which SQL never counts as
            // true, so the lookup returns null.
            if (flat == null) {
                stmt.v(2);
            } else {
                stmt.Y(2, flat);
            }
            int columnId = V6.g_2.o(stmt, "id");
            int columnHouseId = V6.g_2.o(stmt, "house_id");
            int columnFlatId = V6.g_2.o(stmt, "flat_id");
            int columnFlat = V6.g_2.o(stmt, "flat");

            if (stmt.Q0()) {
                return new Flat(
                        stmt.getLong(columnId),
                        stmt.getLong(columnHouseId),
                        stmt.isNull(columnFlatId) ? null : Long.valueOf(stmt.getLong(columnFlatId)),
                        stmt.isNull(columnFlat) ? null : stmt.r0(columnFlat)
                );
            } else {
                return null;
            }
        } finally {
            // Closing in finally releases the statement whether a row was found, not found, or an
            // exception was thrown.
            stmt.close();
        }
    }
}
