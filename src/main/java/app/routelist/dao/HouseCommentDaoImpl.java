package app.routelist.dao;

import com.evrevex.mobileagent.io.model.routelist.local.HouseComment;
import com.evrevex.mobileagent.model.db.RouteListDatabase_Impl;

import java.util.ArrayList;
import java.util.List;

import component.AppComponentHolder;
import kotlin.Unit;
import app.crypto.keys.MultiQueryFunction;
import batch.UpsertAllTask;
import app.database.query.CacheWriteTask;
import tasks.InsertAndGetIdTask;
import tasks.MessageBatchUpdateTask;
import app.database.query.MessageQueries;
import app.messages.TaskDispatcher;
import app.dao.OfflineStorageQuery;

/**
 * DAO for house_comments. Every call runs a task through AppComponentHolder.execute on __db.
 * Writes pass (false, true) and reads pass (true, false).
 */
public final class HouseCommentDaoImpl extends HouseCardDao {
    public final RouteListDatabase_Impl __db;
    public final HouseCommentEntityAdapter __insertAdapterOfHouseComment;
    public final HouseCommentUpdateAdapter __updateAdapterOfHouseComment;

    public HouseCommentDaoImpl(final RouteListDatabase_Impl routeListDatabase_Impl) {
        this.__db = routeListDatabase_Impl;
        this.__insertAdapterOfHouseComment = new HouseCommentEntityAdapter();
        new HouseCommentInsertAdapter();
        new HouseCommentDeleteAdapter();
        this.__updateAdapterOfHouseComment = new HouseCommentUpdateAdapter();
    }

    // Entry points that let tasks run the inherited upsert implementations.
    public static Unit upsertAllViaSuper(HouseCommentDaoImpl dao, ArrayList list) {
        dao.superUpsertAll(list);
        return Unit.INSTANCE;
    }

    public static Unit upsertViaSuper(HouseCommentDaoImpl dao, HouseComment houseComment) {
        dao.superUpsert(houseComment);
        return Unit.INSTANCE;
    }

    @Override
    public final long insertAndGetId(final Object obj) {
        HouseComment houseComment = (HouseComment) obj;
        // The task's result is unboxed here, so a null result would throw.
        return ((Long) AppComponentHolder.execute(this.__db, false, true, new InsertAndGetIdTask(6, this, houseComment))).longValue();
    }

    @Override
    public final List<Long> getRowIds(final List<? extends HouseComment> list) {
        return (List) AppComponentHolder.execute(this.__db, false, true, new TaskDispatcher(4, this, list));
    }

    @Override
    public final void update(final Object obj) {
        HouseComment houseComment = (HouseComment) obj;
        AppComponentHolder.execute(this.__db, false, true, new MessageQueries(7, this, houseComment));
    }

    @Override
    public final void updateAll(final ArrayList arrayList) {
        AppComponentHolder.execute(this.__db, false, true, new MessageBatchUpdateTask(7, this, arrayList));
    }

    @Override
    public final void upsert(final Object obj) {
        AppComponentHolder.execute(this.__db, false, true, new CacheWriteTask(4, this, (HouseComment) obj));
    }

    @Override
    public final void upsertAll(final List<? extends HouseComment> list) {
        // The list must be an ArrayList; any other List implementation fails this cast.
        AppComponentHolder.execute(this.__db, false, true, new UpsertAllTask(6, this, (ArrayList) list));
    }

    @Override
    public final void deleteById(final long id) {
        AppComponentHolder.execute(this.__db, false, true, new DeleteRowAction(id, 0));
    }

    @Override
    public final void deleteAll() {
        AppComponentHolder.execute(this.__db, false, true, new MultiQueryFunction(4));
    }

    @Override
    public final List<HouseComment> getByHouseId(final long houseId) {
        // Read call, so the flags are (true, false) rather than the (false, true) used by writes.
        return (List) AppComponentHolder.execute(this.__db, true, false, new OfflineStorageQuery(houseId, 2));
    }

    /**
     * Private wrappers, because the static entry points above cannot call super methods directly.
     */
    private void superUpsertAll(List list) {
        super.upsertAll(list);
    }

    private void superUpsert(Object obj) {
        super.upsert(obj);
    }
}
