package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.HouseDocument;
import com.evrevex.mobileagent.model.db.RouteListDatabase_Impl;

import java.util.List;

import component.AppComponentHolder;
import removal.HouseDocumentDeleteByIdQuery;
import jobs.HouseDocumentInsertTask;

public final class HouseDocumentDaoImpl implements HouseDocumentDao {
    public final RouteListDatabase_Impl __db;
    public final HouseCardUpsertAdapter __insertAdapterOfHouseDocument;

    public HouseDocumentDaoImpl(final RouteListDatabase_Impl routeListDatabase_Impl) {
        this.__db = routeListDatabase_Impl;
        this.__insertAdapterOfHouseDocument = new HouseCardUpsertAdapter(1);
    }

    @Override
    public final void deleteByHouseId(final long houseId) {
        AppComponentHolder.execute(this.__db, false, true, new HouseDocumentsDeleteByHouseQuery(houseId));
    }

    @Override
    public final List<HouseDocument> getByHouseId(final long houseId) {
        // Kind 1 is not 0, so FlatCommentOrHouseDocumentsQuery takes its SELECT branch and returns
        // the documents of the house.
        return (List) AppComponentHolder.execute(this.__db, true, false, new FlatCommentOrHouseDocumentsQuery(houseId, 1));
    }

    @Override
    public final long insertAndGetId(final HouseDocument document) {
        return ((Long) AppComponentHolder.execute(this.__db, false, true, new HouseDocumentInsertTask(4, this, document))).longValue();
    }

    @Override
    public final void deleteById(final long id) {
        AppComponentHolder.execute(this.__db, false, true, new HouseDocumentDeleteByIdQuery(id, 2));
    }

    @Override
    public final List getByEntrance(final int houseId, final long houseEntrance) {
        // The query's constructor takes (house id, entrance): the long parameter binds house_id
        // and the int parameter binds house_entrance.
        return (List) AppComponentHolder.execute(this.__db, true, false, new HouseDocumentsByEntranceQuery(houseEntrance, houseId));
    }

    @Override
    public final void deleteByEntrance(final int houseId, final long houseEntrance) {
        // Same order as getByEntrance: the long goes to house_id and the int to house_entrance.
        AppComponentHolder.execute(this.__db, false, true, new HouseDocumentsDeleteByEntranceQuery(houseEntrance, houseId));
    }
}
