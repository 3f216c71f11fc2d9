/*
 * Loads the orders for one order type and service and hands them to the view. The fragment's
 * binder creates it through LinkedOrdersPresenterFactory, using values from the fragment's
 * arguments. On first attach it loads order info, narrows it in the repository and passes the
 * result to showOrders on the UI thread. showOrders hides progress and shows either the orders or
 * the error text as a snackbar.
 */
package com.evrevex.mobileagent.ui.feature.services.linkedorders;

import com.evrevex.mobileagent.io.model.lira.OrderType;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import cache.CachePolicy;

import bolts.Task;

import repositories.LinkedOrdersRepository;

import moxy.InjectViewState;

import o5.ResultRouter;

import orders.LinkedOrdersState;

import linkedordersview.LinkedOrdersView;

@InjectViewState
public class LinkedOrdersPresenter extends BasePresenter<LinkedOrdersView> {

    /**
     * Lets the order type and service id, known only at runtime, be passed in next to the
     * repository and router that the factory supplies.
     */
    public interface LinkedOrdersPresenterFactory {
        LinkedOrdersPresenter create(OrderType orderType, int serviceId);
    }

    public final LinkedOrdersRepository repository;
    public final ResultRouter schedulers;
    public final OrderType orderType;
    public final int serviceId;

    public LinkedOrdersPresenter(LinkedOrdersRepository repository, ResultRouter schedulers,
                                 OrderType orderType, int serviceId) {
        this.repository = repository;
        this.schedulers = schedulers;
        this.orderType = orderType;
        this.serviceId = serviceId;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showProgress();

        // order info (cache first) is narrowed to the orders of the given type and service
        repository.requestExecutor.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(task -> repository.ordersOf(task.getResult(), orderType, serviceId))
                .continueWith(this::showOrders, Task.UI_THREAD_EXECUTOR);
    }

    /** The orders narrowed (OrdersResultConsumer 12, in no file): listed, or the error's message shown. */
    public final Void showOrders(Task<LinkedOrdersState> task) {
        getViewState().hideProgress();
        if (task.isFaulted()) {
            getViewState().showSnackbar(task.getError().getMessage());
        } else {
            getViewState().showOrders(task.getResult());
        }
        return null;
    }

}
