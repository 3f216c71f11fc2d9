package app.order2;

import com.evrevex.mobileagent.net.entity.routelist.GetOrderPlanRequest;

import app.async.DataSourceAction;
import app.data.RamDataSource;
import app.dispatch.CallbackAdapter;
import cache.RequestSigner;

/**
 * Mode 0 loads installation payments. Other modes clear the applications repository, act on the
 * order plan cache entry and pass the task through.
 */
public final class OrderPlanContinuation
        implements bolts.Continuation {
    public final int mode;

    public OrderPlanContinuation(OrderInteractor2 oi, int mode) {
        this.mode = mode;
        this.owner = oi;
    }

    public final OrderInteractor2 owner;

    @Override
    public final Object then(bolts.Task task) {
        switch (mode) {
            case 0: {
                return owner.installationPaymentInteractor.load();
            }
        }
        owner.applicationsRepository.clear();
        GetOrderPlanRequest request = new GetOrderPlanRequest(null, null);
        // Key built from the URL and params of an order plan request with both arguments null.
        String planCacheKey = RequestSigner.buildUrl(request.getUrl(), request.getParams());
        CallbackAdapter callback =
                new CallbackAdapter(10, planCacheKey);
        RamDataSource source = owner.provider.provider;
        // The incoming task is returned, not the result of this action.
        bolts.Task.a(new DataSourceAction(3, source, callback));
        return task;
    }
}
