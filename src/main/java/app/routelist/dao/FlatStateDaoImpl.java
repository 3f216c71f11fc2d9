/*
 * Runs the flat-state data operations against the route list database through
 * DBUtil.performBlocking, each one as a write in a transaction. insertAll and insertState go
 * through flatStateInsertAdapter's INSERT OR IGNORE, which wraps the id in nullif(?, 0). upsertAll
 * goes through upsertAdapter, update and updateAll through deleteAdapter, and deleteById through
 * DeleteFlatStateByIdQuery. The adapters are built once and shared by every call.
 */
package app.routelist.dao;

import androidx.room.util.DBUtil;

import com.evrevex.mobileagent.io.model.routelist.local.FlatState;
import com.evrevex.mobileagent.model.db.RouteListDatabase_Impl;

import java.util.ArrayList;
import java.util.List;


public final class FlatStateDaoImpl extends FlatStateDao {
    public final RouteListDatabase_Impl db;
    public final FlatStateInsertAdapter flatStateInsertAdapter;
    public final FlatEntityInsertAdapter upsertAdapter;
    public final FlatEntityDeleteUpdateAdapter deleteAdapter;

    public FlatStateDaoImpl(final RouteListDatabase_Impl database) {
        this.db = database;
        this.flatStateInsertAdapter = new FlatStateInsertAdapter();
        this.upsertAdapter = new FlatEntityInsertAdapter(2);
        // built but not kept
        new FlatStateDeleteAdapter();
        this.deleteAdapter = new FlatEntityDeleteUpdateAdapter(2);
    }

    @Override
    public final List<Long> insertAll(final List<? extends FlatState> list) {
        // A state whose id is 0 is inserted with a NULL id, and a row that conflicts with an
        // existing one is skipped by OR IGNORE.
        return DBUtil.performBlocking(db, false, true, connection -> flatStateInsertAdapter.insertAndReturnIdsList(connection, list));
    }

    @Override
    public final List upsertAll(final ArrayList arrayList) {
        return DBUtil.performBlocking(db, false, true, connection -> upsertAdapter.insertAndReturnIdsList(connection, arrayList));
    }

    @Override
    public final void update(final Object obj) {
        FlatState entity = (FlatState) obj;
        // update is routed through deleteAdapter.handle, so the SQL it runs is whatever
        // FlatEntityDeleteUpdateAdapter built with 2 defines.
        DBUtil.performBlocking(db, false, true, connection -> deleteAdapter.handle(connection, entity));
    }

    @Override
    public final void updateAll(final ArrayList arrayList) {
        DBUtil.performBlocking(db, false, true, connection -> deleteAdapter.handleMultiple(connection, arrayList));
    }

    @Override
    public final void deleteById(final long id) {
        DBUtil.performBlocking(db, false, true, new DeleteFlatStateByIdQuery(id));
    }

    @Override
    public final long insertState(final FlatState entity) {
        // The cast result is unboxed to long, so a null result throws NullPointerException.
        return (Long) DBUtil.performBlocking(db, false, true, connection -> flatStateInsertAdapter.insertAndReturnId(connection, entity));
    }
}
