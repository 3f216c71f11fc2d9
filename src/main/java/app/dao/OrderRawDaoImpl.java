package app.dao;

import com.evrevex.mobileagent.model.db.AppDatabase_Impl;
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity;
import app.constraints.ReplaceAllAction;
import app.database.query.StorageActionFunction;
import app.messages.QueryDispatcher;
import app.work2.ResultMapper;

import java.util.List;

/**
 * Writes pass false, true to the shared helper and reads pass true, false.
 */
public final class OrderRawDaoImpl extends OrderDao {
    public final OrderRawInsertAdapter __insertionAdapterOfOrderRawEntity;
    public final AppDatabase_Impl __space_app;

    public OrderRawDaoImpl(final AppDatabase_Impl appDatabase_Impl) {
        this.__space_app = appDatabase_Impl;
        // Type 0 makes the adapter bind the orders table rather than order_mvno_info.
        this.__insertionAdapterOfOrderRawEntity = new OrderRawInsertAdapter(0);
    }

    @Override
    public final void insertAll(final List<OrderRawEntity> list) {
        A0.a_2.n(this.__space_app, false, true, new StorageActionFunction(6, this, list));
    }

    @Override
    public final List<OrderRawEntity> getAll() {
        return (List) A0.a_2.n(this.__space_app, true, false, new QueryDispatcher(1));
    }

    @Override
    public final void clear() {
        A0.a_2.n(this.__space_app, false, true, new ResultMapper(2));
    }

    @Override
    public final void replaceAll(final List<OrderRawEntity> list) {
        // replaceAll goes through the helper in a single call, like insertAll and clear.
        A0.a_2.n(this.__space_app, false, true, new ReplaceAllAction(2, this, list));
    }
}
