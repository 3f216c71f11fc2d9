/*
 * Loads one house card by id on a given connection, together with its house comments and flats,
 * and returns a HouseCardLocal, or null when no card row exists. The SELECT is stepped twice. The
 * first pass records each card id as a key, with an empty list, in two LongSparseArray maps. The
 * dao's loadHouseComments and loadFlats then receive the connection and those maps. The second
 * pass builds the HouseCard and takes its lists from the maps by id, so the query depends on the
 * held dao instance for those loaders.
 */
package app.routelist.dao;

import androidx.sqlite.SQLiteStatement;
import androidx.sqlite.SQLiteConnection;
import androidx.room.util.SQLiteStatementUtil;
import androidx.collection.LongSparseArray;

import com.evrevex.mobileagent.io.model.routelist.local.FlatWithStateAndComments;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard;
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal;
import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;

import java.util.ArrayList;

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
        SQLiteConnection conn = (SQLiteConnection) connection;
        SQLiteStatement stmt = conn.prepare(sql);
        try {
            stmt.bindLong(1, id);
            int columnId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
            int columnRegion = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "region");
            int columnCityId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "city_id");
            int columnCityName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "city_name");
            int columnStreetId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "street_id");
            int columnStreetName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "street_name");
            int columnHouseId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "house_id");
            int columnHouse = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "house");

            // Both maps are keyed by card id; when no row matches they stay empty.
            LongSparseArray<ArrayList<HouseComment>> houseCommentsMap = new LongSparseArray<>();
            LongSparseArray<ArrayList<FlatWithStateAndComments>> flatsMap = new LongSparseArray<>();

            // first pass collects the card ids so the related rows can be loaded before the card is read
            while (stmt.step()) {
                long key = stmt.getLong(columnId);
                // containsKey stops a repeated id from replacing a list already put for it.
                if (!houseCommentsMap.containsKey(key)) {
                    houseCommentsMap.put(key, new ArrayList<>());
                }
                long key2 = stmt.getLong(columnId);
                if (!flatsMap.containsKey(key2)) {
                    flatsMap.put(key2, new ArrayList<>());
                }
            }
            // reset rewinds the statement so the same bound id can be stepped again, since SQLite
            // keeps bindings across a reset.
            stmt.reset();
            dao.loadHouseComments(conn, houseCommentsMap);
            dao.loadFlats(conn, flatsMap);

            // Only the first row of the second pass is built into a card; with no row the method
            // returns null.
            if (stmt.step()) {
                HouseCard houseCard = new HouseCard(
                        stmt.getLong(columnId),
                        stmt.isNull(columnRegion) ? null : stmt.getText(columnRegion),
                        stmt.isNull(columnCityId) ? null : Long.valueOf(stmt.getLong(columnCityId)),
                        stmt.isNull(columnCityName) ? null : stmt.getText(columnCityName),
                        stmt.isNull(columnStreetId) ? null : Long.valueOf(stmt.getLong(columnStreetId)),
                        stmt.isNull(columnStreetName) ? null : stmt.getText(columnStreetName),
                        stmt.isNull(columnHouseId) ? null : Long.valueOf(stmt.getLong(columnHouseId)),
                        stmt.isNull(columnHouse) ? null : stmt.getText(columnHouse)
                );
                // The lists are fetched by the same id that served as the map key in the first
                // pass.
                ArrayList<HouseComment> comments = houseCommentsMap.get(stmt.getLong(columnId));
                ArrayList<FlatWithStateAndComments> flats = flatsMap.get(stmt.getLong(columnId));
                return new HouseCardLocal(houseCard, comments, flats);
            } else {
                return null;
            }
        } finally {
            // Closed in finally, including when a loader throws.
            stmt.close();
        }
    }
}
