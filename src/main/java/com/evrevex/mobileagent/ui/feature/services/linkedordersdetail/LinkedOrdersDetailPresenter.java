package com.evrevex.mobileagent.ui.feature.services.linkedordersdetail;

import com.evrevex.mobileagent.io.model.lira.Order;
import com.evrevex.mobileagent.net.entity.GetOrderHistoryRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;

import bolts.Task;

import repositories.LinkedOrdersRepository;

import moxy.InjectViewState;

import o5.ResultRouter;

import com.evrevex.mobileagent.net.entity.GetOrderHistoryResponse;

import history.OrderHistory;

import linkedorders.LinkedOrdersDetailView;

/**
 * Loads the order history once, when the first view attaches. Later attaches get the stored view
 * state replayed rather than a new request.
 */
@InjectViewState
public class LinkedOrdersDetailPresenter extends BasePresenter<LinkedOrdersDetailView> {

    public final ResultRouter resourceProvider;
    public final LinkedOrdersRepository requestManager;

    public final Order order;

    public LinkedOrdersDetailPresenter(LinkedOrdersRepository requestManager, ResultRouter resourceProvider, Order order) {
        this.requestManager = requestManager;
        this.resourceProvider = resourceProvider;
        this.order = order;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Progress is shown before the request starts. The result goes to showHistory on the
        // main thread, because the view updates it leads to must run there.
        getViewState().showProgress();

        // The order's remote id is sent as the contract id of the history request.
        Long contractId = order.getRemoteId();
        Long serviceId = order.getReqServiceId();
        requestManager.api.execute(new GetOrderHistoryRequest(contractId, serviceId))
                .continueWith(this::showHistory, Task.UI_THREAD_EXECUTOR);
    }

    /** The history came (IndexedConsumer 13, in no file): shown under the order's number, or the error's message. */
    public final Void showHistory(Task<GetOrderHistoryResponse> task) {
        getViewState().hideProgress();
        if (task.isFaulted()) {
            getViewState().showSnackbar(task.getError().getMessage());
        } else {
            getViewState().showOrderHistory(new OrderHistory(String.valueOf(order.getRemoteId()), task.getResult().getOrdersHistoryList()));
        }
        return null;
    }

    public interface PresenterFactory {

        LinkedOrdersDetailPresenter create(Order order);
    }
}
