package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseInfoFilterEntity;
import com.evrevex.mobileagent.model.db.RouteListDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import component.AppComponentHolder;
import app.database.query.CacheWriteTask;
import app.database.query.MessageQueries;
import tasks.EntityUpdateTask;
import app.messages.HistoryUpdateTask;

/**
 * DAO for house_info_filter. Writes run through execute with (false, true) and reads with (true,
 * false).
 */
public final class HouseInfoFilterDaoImpl extends FlatStateDao {
    public final RouteListDatabase_Impl __db;
    public final FlatAndInfoFilterInsertAdapter __insertAdapterOfHouseInfoFilterEntity;
    public final HouseInfoFilterInsertAdapter __replaceAdapterOfHouseInfoFilterEntity;
    public final HouseInfoFilterUpdateAdapter __updateAdapterOfHouseInfoFilterEntity;

    public HouseInfoFilterDaoImpl(final RouteListDatabase_Impl routeListDatabase_Impl) {
        this.__db = routeListDatabase_Impl;
        // Kind 2 selects the INSERT OR IGNORE statement, so inserting over an existing house_id
        // keeps the old row.
        this.__insertAdapterOfHouseInfoFilterEntity = new FlatAndInfoFilterInsertAdapter(2);
        // The replace adapter uses INSERT OR REPLACE, so an existing row for the house is
        // overwritten.
        this.__replaceAdapterOfHouseInfoFilterEntity = new HouseInfoFilterInsertAdapter();
        new MultiEntityAdapter(2);
        this.__updateAdapterOfHouseInfoFilterEntity = new HouseInfoFilterUpdateAdapter();
    }

    @Override
    public final List<Long> getRowIds(final List<? extends HouseInfoFilterEntity> list) {
        return (List) AppComponentHolder.execute(this.__db, false, true, new MessageQueries(8, this, list));
    }

    @Override
    public final void update(final Object obj) {
        HouseInfoFilterEntity houseInfoFilterEntity = (HouseInfoFilterEntity) obj;
        AppComponentHolder.execute(this.__db, false, true, new EntityUpdateTask(6, this, houseInfoFilterEntity));
    }

    @Override
    public final void updateAll(final ArrayList arrayList) {
        AppComponentHolder.execute(this.__db, false, true, new CacheWriteTask(5, this, arrayList));
    }

    @Override
    public final void deleteByHouseId(final long houseId) {
        AppComponentHolder.execute(this.__db, false, true, new DeleteRowAction(houseId, 1));
    }

    @Override
    public final HouseInfoFilterEntity getByHouseId(final long houseId) {
        // Returns null when the house has no filter row.
        return (HouseInfoFilterEntity) AppComponentHolder.execute(this.__db, true, false, new HouseInfoFilterQuery(houseId));
    }

    @Override
    public final long insertAndGetId(final HouseInfoFilterEntity obj) {
        // The long result is unboxed here, so a null result would throw.
        return ((Long) AppComponentHolder.execute(this.__db, false, true, new HistoryUpdateTask(7, this, obj))).longValue();
    }
}
