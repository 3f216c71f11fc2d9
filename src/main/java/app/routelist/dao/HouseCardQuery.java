package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.FlatWithStateAndComments;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal;
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;

import java.util.ArrayList;

/**
 * Loads one house card with its comments and flats, or null when no card has the id.
 */
public final class HouseCardQuery implements kotlin.jvm.functions.Function1 {
    public final long id;
    public final HouseCardDaoImpl dao;

    public HouseCardQuery(HouseCardDaoImpl dao, long id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public Object invoke(Object connection) {
        String sql = "SELECT * FROM house_cards WHERE id = ?";
        D0.b_2 conn = (D0.b_2) connection;
        D0.d_2 stmt = conn.W0(sql);
        try {
            stmt.p(1, id);
            int columnId = V6.g_2.o(stmt, "id");
            int columnRegion = V6.g_2.o(stmt, "region");
            int columnCityId = V6.g_2.o(stmt, "city_id");
            int columnCityName = V6.g_2.o(stmt, "city_name");
            int columnStreetId = V6.g_2.o(stmt, "street_id");
            int columnStreetName = V6.g_2.o(stmt, "street_name");
            int columnHouseId = V6.g_2.o(stmt, "house_id");
            int columnHouse = V6.g_2.o(stmt, "house");

            // Both maps are keyed by card id. Since the WHERE clause fixes the id, each holds at
            // most that one key.
            q.d_2<ArrayList<HouseComment>> houseCommentsMap = new q.d_2<>();
            q.d_2<ArrayList<FlatWithStateAndComments>> flatsMap = new q.d_2<>();

            // first pass collects the card ids so the related rows can be loaded before the card is read
            while (stmt.Q0()) {
                long key = stmt.getLong(columnId);
                // The check keeps a single list per key even when several rows carry the same id.
                if (!houseCommentsMap.d(key)) {
                    houseCommentsMap.k(key, new ArrayList<>());
                }
                long key2 = stmt.getLong(columnId);
                if (!flatsMap.d(key2)) {
                    flatsMap.k(key2, new ArrayList<>());
                }
            }
            // Rewinds the statement so the card row can be read again after the first pass
            // consumed it.
            stmt.reset();
            // Related rows are loaded on the same connection while the card statement is still
            // open.
            dao.loadHouseComments(conn, houseCommentsMap);
            dao.loadFlats(conn, flatsMap);

            // Only the first row becomes the card. With no rows the maps stay empty and null is
            // returned.
            if (stmt.Q0()) {
                HouseCard houseCard = new HouseCard(
                        stmt.getLong(columnId),
                        stmt.isNull(columnRegion) ? null : stmt.r0(columnRegion),
                        stmt.isNull(columnCityId) ? null : Long.valueOf(stmt.getLong(columnCityId)),
                        stmt.isNull(columnCityName) ? null : stmt.r0(columnCityName),
                        stmt.isNull(columnStreetId) ? null : Long.valueOf(stmt.getLong(columnStreetId)),
                        stmt.isNull(columnStreetName) ? null : stmt.r0(columnStreetName),
                        stmt.isNull(columnHouseId) ? null : Long.valueOf(stmt.getLong(columnHouseId)),
                        stmt.isNull(columnHouse) ? null : stmt.r0(columnHouse)
                );
                // Looked up with the same column value that was used as the map key in the first
                // pass.
                ArrayList<HouseComment> comments = houseCommentsMap.e(stmt.getLong(columnId));
                ArrayList<FlatWithStateAndComments> flats = flatsMap.e(stmt.getLong(columnId));
                return new HouseCardLocal(houseCard, comments, flats);
            } else {
                return null;
            }
        } finally {
            stmt.close();
        }
    }
}
