package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.FlatState;
import com.evrevex.mobileagent.model.db.RouteListDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import app.messages.BulkWriteFunction;
import app.messages.HistoryUpdateTask;
import query.ItemStorageFunction;
import query.ListStorageFunction;
import app.database.query.StorageActionFunction;

public final class FlatStateDaoImpl extends FlatDao {
    public final RouteListDatabase_Impl db;
    public final FlatStateInsertAdapter flatStateInsertAdapter;
    public final FlatEntityInsertAdapter upsertAdapter;
    public final FlatEntityDeleteUpdateAdapter deleteAdapter;

    public FlatStateDaoImpl(final RouteListDatabase_Impl database) {
        this.db = database;
        this.flatStateInsertAdapter = new FlatStateInsertAdapter();
        // 2 selects the flat-state variant, after 0 for comments and 1 for flats.
        this.upsertAdapter = new FlatEntityInsertAdapter(2);
        // built but not kept
        new FlatStateDeleteAdapter();
        this.deleteAdapter = new FlatEntityDeleteUpdateAdapter(2);
    }

    @Override
    public final List<Long> insertAll(final List<? extends FlatState> list) {
        return (List<Long>) A0.a_2.n(db, false, true, new BulkWriteFunction(5, this, list));
    }

    @Override
    public final List upsertAll(final ArrayList arrayList) {
        return (List) A0.a_2.n(db, false, true, new ListStorageFunction(4, this, arrayList));
    }

    @Override
    public final void update(final Object obj) {
        FlatState entity = (FlatState) obj;
        A0.a_2.n(db, false, true, new StorageActionFunction(10, this, entity));
    }

    @Override
    public final void updateAll(final ArrayList arrayList) {
        A0.a_2.n(db, false, true, new HistoryUpdateTask(5, this, arrayList));
    }

    @Override
    public final void deleteById(final long id) {
        // Uses its own DELETE by id, not the delete adapter.
        A0.a_2.n(db, false, true, new DeleteFlatStateByIdQuery(id));
    }

    @Override
    public final long insertState(final FlatState entity) {
        // The cast result is unboxed to long, so a null from A0.a_2.n throws NullPointerException.
        return (Long) A0.a_2.n(db, false, true, new ItemStorageFunction(5, this, entity));
    }
}
