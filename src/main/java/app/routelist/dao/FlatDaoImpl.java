package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.Flat;
import com.evrevex.mobileagent.model.db.RouteListDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import app.dao.OfflineStorageQuery;
import app.messages.BulkWriteFunction;
import app.messages.HistoryUpdateTask;
import query.ItemStorageFunction;
import app.database.query.MessageQueries;
import app.database.query.StorageActionFunction;

/**
 * Same layout as FlatCommentDaoImpl, with 1 selecting the flat variants. Single-entity delete is
 * not overridden here.
 */
public final class FlatDaoImpl extends EntityUpdateBase {

    public final RouteListDatabase_Impl db;

    public final FlatEntityInsertAdapter insertAdapter;
    public final MultiEntityAdapter updateAdapter;

    public FlatDaoImpl(final RouteListDatabase_Impl database) {
        this.db = database;
        // 1 matches MultiEntityAdapter's flat case. The other adapters get the same 1.
        this.insertAdapter = new FlatEntityInsertAdapter(1);
        // built but not kept
        new FlatAndInfoFilterInsertAdapter(1);
        new FlatEntityDeleteUpdateAdapter(1);
        this.updateAdapter = new MultiEntityAdapter(1);
    }

    // Calls the inherited deleteAll and returns kotlin.Unit.INSTANCE.
    public static kotlin.Unit callSuperDeleteAll(FlatDaoImpl dao, ArrayList list) {
        dao.superDeleteAll(list);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final long insert(final Object obj) {
        Flat entity = (Flat) obj;
        // The Long is unboxed on return, so a null result throws NullPointerException.
        return (Long) A0.a_2.n(db, false, true, new ItemStorageFunction(4, this, entity));
    }

    @Override
    public final List<Long> insertAll(final List<? extends Flat> items) {
        return (List<Long>) A0.a_2.n(db, false, true, new BulkWriteFunction(4, this, items));
    }

    @Override
    public final void update(final Object obj) {
        Flat entity = (Flat) obj;
        A0.a_2.n(db, false, true, new StorageActionFunction(9, this, entity));
    }

    @Override
    public final void updateAll(final ArrayList arrayList) {
        A0.a_2.n(db, false, true, new HistoryUpdateTask(4, this, arrayList));
    }

    @Override
    public final void deleteAll(final List<? extends Flat> items) {
        // Needs items to be an ArrayList, otherwise the cast throws ClassCastException.
        A0.a_2.n(db, false, true, new MessageQueries(5, this, (ArrayList) items));
    }

    @Override
    public final Flat findByHouseAndFlat(final long houseId, final String flat) {
        // Returns whatever the query yields: a Flat, or null when nothing matches.
        return (Flat) A0.a_2.n(db, true, false, new FindFlatByHouseQuery(houseId, flat));
    }

    @Override
    public final List<Flat> getByHouseId(final long houseId) {
        return (List<Flat>) A0.a_2.n(db, true, false, new OfflineStorageQuery(houseId, 1));
    }

    private void superDeleteAll(List list) {
        super.deleteAll(list);
    }
}
