/*
 * Wraps each house info filter operation in a lambda or function object that
 * DBUtil.performBlocking runs on the route list database. There are two insert paths. getRowIds
 * uses FlatAndInfoFilterInsertAdapter kind 2, an OR IGNORE insert, while insertAndGetId uses
 * HouseInfoFilterInsertAdapter, an OR REPLACE insert. Updates go through
 * HouseInfoFilterUpdateAdapter, keyed by house id. getByHouseId reads at most one row.
 */
package app.routelist.dao;

import androidx.room.util.DBUtil;

import com.evrevex.mobileagent.io.model.routelist.local.HouseInfoFilterEntity;
import com.evrevex.mobileagent.model.db.RouteListDatabase_Impl;

import java.util.ArrayList;
import java.util.List;


/**
 * DAO for house_info_filter. Writes run through DBUtil.performBlocking with (false, true) and reads with (true,
 * false).
 */
public final class HouseInfoFilterDaoImpl extends HouseInfoFilterDao {
    public final RouteListDatabase_Impl __db;
    public final FlatAndInfoFilterInsertAdapter __insertAdapterOfHouseInfoFilterEntity;
    public final HouseInfoFilterInsertAdapter __replaceAdapterOfHouseInfoFilterEntity;
    public final HouseInfoFilterUpdateAdapter __updateAdapterOfHouseInfoFilterEntity;

    public HouseInfoFilterDaoImpl(final RouteListDatabase_Impl routeListDatabase_Impl) {
        this.__db = routeListDatabase_Impl;
        this.__insertAdapterOfHouseInfoFilterEntity = new FlatAndInfoFilterInsertAdapter(2);
        this.__replaceAdapterOfHouseInfoFilterEntity = new HouseInfoFilterInsertAdapter();
        new MultiEntityAdapter(2);
        this.__updateAdapterOfHouseInfoFilterEntity = new HouseInfoFilterUpdateAdapter();
    }

    @Override
    public final List<Long> getRowIds(final List<? extends HouseInfoFilterEntity> list) {
        // This adapter ignores conflicts, so a house that already has a filter row keeps its
        // stored json.
        return DBUtil.performBlocking(this.__db, false, true, connection -> this.__insertAdapterOfHouseInfoFilterEntity.insertAndReturnIdsList(connection, list));
    }

    @Override
    public final void update(final Object obj) {
        HouseInfoFilterEntity houseInfoFilterEntity = (HouseInfoFilterEntity) obj;
        // A filter whose house id has no row leaves the table unchanged.
        DBUtil.performBlocking(this.__db, false, true, connection -> this.__updateAdapterOfHouseInfoFilterEntity.handle(connection, houseInfoFilterEntity));
    }

    @Override
    public final void updateAll(final ArrayList arrayList) {
        DBUtil.performBlocking(this.__db, false, true, connection -> this.__updateAdapterOfHouseInfoFilterEntity.handleMultiple(connection, arrayList));
    }

    @Override
    public final void deleteByHouseId(final long houseId) {
        DBUtil.performBlocking(this.__db, false, true, new DeleteRowAction(houseId, 1));
    }

    @Override
    public final HouseInfoFilterEntity getByHouseId(final long houseId) {
        // Returns null when the house has no filter row, because HouseInfoFilterQuery builds an
        // entity only if its first step finds a row.
        return (HouseInfoFilterEntity) DBUtil.performBlocking(this.__db, true, false, new HouseInfoFilterQuery(houseId));
    }

    @Override
    public final long insertAndGetId(final HouseInfoFilterEntity obj) {
        // OR REPLACE means that saving a filter for a house that already has one swaps in the new
        // json.
        return ((Long) DBUtil.performBlocking(this.__db, false, true, connection -> this.__replaceAdapterOfHouseInfoFilterEntity.insertAndReturnId(connection, obj))).longValue();
    }
}
