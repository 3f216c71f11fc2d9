/*
 * Implements house document access by handing a function object or lambda for each operation to
 * DBUtil.performBlocking on the route list database. Reads are flagged (true, false) and writes
 * (false, true). The reads and the by-house and by-entrance deletes are separate Function1 classes
 * in this package. Inserts go through a HouseCardUpsertAdapter built with argument 1, and deletion
 * by id runs deleteByIdOn.
 */
package app.routelist.dao;

import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import com.evrevex.mobileagent.io.model.routelist.HouseDocument;
import com.evrevex.mobileagent.model.db.RouteListDatabase_Impl;

import java.util.List;


public final class HouseDocumentDaoImpl implements HouseDocumentDao {
    public final RouteListDatabase_Impl __db;
    public final HouseCardUpsertAdapter __insertAdapterOfHouseDocument;

    public HouseDocumentDaoImpl(final RouteListDatabase_Impl routeListDatabase_Impl) {
        this.__db = routeListDatabase_Impl;
        this.__insertAdapterOfHouseDocument = new HouseCardUpsertAdapter(1);
    }

    @Override
    public final void deleteByHouseId(final long houseId) {
        DBUtil.performBlocking(this.__db, false, true, new HouseDocumentsDeleteByHouseQuery(houseId));
    }

    @Override
    public final List<HouseDocument> getByHouseId(final long houseId) {
        // Kind 1 selects the house documents select of FlatCommentOrHouseDocumentsQuery; kind 0
        // would delete flat comments instead. A house with no documents gives an empty list.
        return (List) DBUtil.performBlocking(this.__db, true, false, new FlatCommentOrHouseDocumentsQuery(houseId, 1));
    }

    @Override
    public final long insertAndGetId(final HouseDocument document) {
        // The adapter returns a boxed Long, which is unboxed into the returned primitive.
        return ((Long) DBUtil.performBlocking(this.__db, false, true, connection -> this.__insertAdapterOfHouseDocument.insertAndReturnId(connection, document))).longValue();
    }

    @Override
    public final void deleteById(final long id) {
        // The lambda passes the connection and id straight to deleteByIdOn, which returns null to
        // performBlocking.
        DBUtil.performBlocking(this.__db, false, true, connection -> deleteByIdOn(connection, id));
    }

    @Override
    public final List getByEntrance(final int houseId, final long houseEntrance) {
        return (List) DBUtil.performBlocking(this.__db, true, false, new HouseDocumentsByEntranceQuery(houseEntrance, houseId));
    }

    @Override
    public final void deleteByEntrance(final int houseId, final long houseEntrance) {
        DBUtil.performBlocking(this.__db, false, true, new HouseDocumentsDeleteByEntranceQuery(houseEntrance, houseId));
    }

    /** Removes one document row. */
    public static Object deleteByIdOn(SQLiteConnection connection, long id) {
        SQLiteStatement statement = connection.prepare("DELETE FROM house_documents WHERE id = ?");
        try {
            statement.bindLong(1, id);
            statement.step();
            // Deleting an id that has no row is not an error; the step simply changes nothing.
            return null;
        } finally {
            statement.close();
        }
    }
}
