package app.routelist.dao;

import constraints.FlatCommentDeleteFunction;
import lookup.FlatCommentsByFlatQuery;
import app.messages.BulkWriteFunction;
import app.messages.HistoryUpdateTask;
import query.ItemStorageFunction;
import query.ListStorageFunction;
import app.database.query.StorageActionFunction;

import com.evrevex.mobileagent.io.model.routelist.local.FlatComment;
import com.evrevex.mobileagent.model.db.RouteListDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

/**
 * Writes call A0.a_2.n with (false, true) and reads with (true, false). New methods follow the
 * same pattern.
 */
public final class FlatCommentDaoImpl extends EntityDaoBase {

    public final RouteListDatabase_Impl db;

    public final FlatEntityInsertAdapter insertAdapter;
    public final MultiEntityAdapter updateAdapter;

    public FlatCommentDaoImpl(final RouteListDatabase_Impl database) {
        this.db = database;
        // 0 matches MultiEntityAdapter's flat-comment case. Each shared adapter here gets the same
        // 0.
        this.insertAdapter = new FlatEntityInsertAdapter(0);
        // built but not kept
        new FlatAndInfoFilterInsertAdapter(0);
        new FlatEntityDeleteUpdateAdapter(0);
        this.updateAdapter = new MultiEntityAdapter(0);
    }

    // Calls the inherited delete and returns kotlin.Unit.INSTANCE.
    public static kotlin.Unit callSuperDelete(FlatCommentDaoImpl dao, FlatComment comment) {
        // Reaches the inherited delete, which the override below replaces for ordinary calls.
        // kotlin.Unit.INSTANCE is the value handed back.
        dao.superDelete(comment);
        return kotlin.Unit.INSTANCE;
    }

    // Calls the inherited deleteAll and returns kotlin.Unit.INSTANCE.
    public static kotlin.Unit callSuperDeleteAll(FlatCommentDaoImpl dao, ArrayList list) {
        dao.superDeleteAll(list);
        return kotlin.Unit.INSTANCE;
    }

    @Override
    public final long insert(final Object obj) {
        FlatComment entity = (FlatComment) obj;
        // The cast result is unboxed to long, so a null from A0.a_2.n throws NullPointerException.
        return (Long) A0.a_2.n(db, false, true, new StorageActionFunction(8, this, entity));
    }

    @Override
    public final List<Long> insertAll(final List<? extends FlatComment> items) {
        return (List<Long>) A0.a_2.n(db, false, true, new ListStorageFunction(3, this, items));
    }

    @Override
    public final void update(final Object obj) {
        FlatComment entity = (FlatComment) obj;
        A0.a_2.n(db, false, true, new ItemStorageFunction(3, this, entity));
    }

    @Override
    public final void updateAll(final ArrayList arrayList) {
        A0.a_2.n(db, false, true, new HistoryUpdateTask(3, this, arrayList));
    }

    @Override
    public final void delete(final Object obj) {
        FlatComment item = (FlatComment) obj;
        A0.a_2.n(db, false, true, new FlatCommentDeleteFunction(4, this, item));
    }

    @Override
    public final void deleteAll(final List<? extends FlatComment> items) {
        // The cast requires items to be an ArrayList. Any other List type throws
        // ClassCastException.
        A0.a_2.n(db, false, true, new BulkWriteFunction(3, this, (ArrayList) items));
    }

    @Override
    public final void deleteById(final long id) {
        A0.a_2.n(db, false, true, new FlatCommentDeleteByIdQuery(id));
    }

    @Override
    public final void deleteByFlatId(long flatId) {
        A0.a_2.n(db, false, true, new FlatCommentOrHouseDocumentsQuery(flatId, 0));
    }

    @Override
    public final List<FlatComment> getByFlatId(final long flatId) {
        return (List<FlatComment>) A0.a_2.n(db, true, false, new FlatCommentsByFlatQuery(flatId, 1));
    }

    /**
     * Private bridges to the base-class methods. super is only usable inside the instance, so the
     * static helpers go through these.
     */
    private void superDelete(Object entity) {
        super.delete(entity);
    }

    private void superDeleteAll(List list) {
        super.deleteAll(list);
    }
}
