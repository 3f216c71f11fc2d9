package app.dao;

import com.evrevex.mobileagent.model.db.AppDatabase_Impl;
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity;
import app.constraints.ClearAction;
import app.database.query.FtsInsertAllFunction;
import app.database.query.OrderQueries;
import app.messages.BulkWriteFunction;

import java.util.ArrayList;
import java.util.List;

public final class OrderFtsDaoImpl extends OrderFtsDao {
    public final OrderFtsInsertAdapter __insertionAdapterOfOrderFtsEntity;
    public final AppDatabase_Impl __space_app;

    public OrderFtsDaoImpl(final AppDatabase_Impl appDatabase_Impl) {
        this.__space_app = appDatabase_Impl;
        this.__insertionAdapterOfOrderFtsEntity = new OrderFtsInsertAdapter();
    }

    // Runs the inherited reindex logic from inside the write transaction
    public static D9.x_2 reindexSuper(OrderFtsDaoImpl dao, ArrayList values) {
        // Code outside this class cannot call super.reindex, so it goes through superReindex.
        dao.superReindex(values);
        return D9.x_2.a;
    }

    @Override
    public final void insertAll(final ArrayList values) {
        A0.a_2.n(this.__space_app, false, true, new FtsInsertAllFunction(2, this, values));
    }

    @Override
    public final List<OrderRawEntity> search(final String query) {
        // Search passes true for both helper flags, unlike the other reads in these DAOs.
        return (List) A0.a_2.n(this.__space_app, true, true, new OrderQueries(query, 1));
    }

    @Override
    public final void reindex(final ArrayList values) {
        // The override runs the work through the helper; the inherited logic is reached via
        // reindexSuper.
        A0.a_2.n(this.__space_app, false, true, new BulkWriteFunction(1, this, values));
    }

    @Override
    public final void clear() {
        A0.a_2.n(this.__space_app, false, true, new ClearAction(1));
    }

    private void superReindex(ArrayList values) {
        // Calls the parent's reindex, not the override, which would go back into the helper.
        super.reindex(values);
    }
}
