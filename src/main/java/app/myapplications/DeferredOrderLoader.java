/*
 * Bolts continuation with two behaviours chosen by mode. Mode 0 stores the preceding task's
 * OrderInfoResponse on the presenter and passes it on. Any other mode ignores the preceding task.
 * It queries stored orders through OrderRepository.FILTER, loads the application repository's
 * orders, and zips both tasks into one.
 */
package app.myapplications;

import com.evrevex.mobileagent.model.db.entity.OrderEntity;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.Collections;
import java.util.List;

import app.repository.OrderRepository;
import bolts.Task;
import bolts.Continuation;
import app.work.WorkDaoFunction;

public final class DeferredOrderLoader implements Continuation {
    /**
     * 0 selects storing the order info; every other value, negatives included, selects the loading
     * branch.
     */
    public final int mode;
    public final MyApplicationsPresenter presenter;

    @Override
    public final Object then(Task task) {
        switch (this.mode) {
            case 0:
                // Remembers the loaded order info on the presenter
                MyApplicationsPresenter myApplicationsPresenter = this.presenter;
                myApplicationsPresenter.orderInfo = (OrderInfoResponse) task.getResult();
                return (OrderInfoResponse) task.getResult();
            default:
                // Loads the stored orders and pairs them with the second order list
                WorkDaoFunction workDaoFunction = OrderRepository.FILTER;
                MyApplicationsPresenter myApplicationsPresenter2 = this.presenter;
                Task<List<OrderEntity>> findOrders = myApplicationsPresenter2.repository.findOrders((kotlin.jvm.functions.Function1) workDaoFunction);
                Task orders = myApplicationsPresenter2.applicationRepository.loadOrders();
                List list = Collections.EMPTY_LIST;
                // A faulted load is replaced by an empty list, so the second input to zip2 never
                // arrives faulted; the stored-order query has no such guard.
                Task continued = orders.continueWithTask(DeferredOrderLoader::emptyIfFaulted);
                return TaskUtils.zip2(findOrders, continued);
        }
    }

    /**
     * Successful and cancelled tasks pass through unchanged; only a faulted task is swapped for a
     * completed task whose result is an empty list.
     */
    public static Task emptyIfFaulted(Task task) {
        if (task.isFaulted()) {
            return Task.forResult(Collections.EMPTY_LIST);
        }
        return task;
    }

    public DeferredOrderLoader(MyApplicationsPresenter myApplicationsPresenter, int i) {
        this.mode = i;
        this.presenter = myApplicationsPresenter;
    }
}
