package com.evrevex.mobileagent.ui;

import android.content.Context;

import app.delivery.pickup.PresenterTask;
import app.equipment2.TaskResultMapper;
import app.network.RequestExecutor;
import app.order2.ProviderHolder;
import app.presenter.PresenterTaskCallback2;
import app.routelist.housecard.ResultMapper;
import bolts.Task;
import app.ui.ApplicationListView;

import cache.CachePolicy;

import com.evrevex.mobileagent.io.model.delivery.OrderDetail;
import com.evrevex.mobileagent.net.entity.GetOrderDeviceRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryDictRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.RxUtils;

import moxy.InjectViewState;

/**
 * Presenter for the device list of one application id. The view state comes from
 * ApplicationDevicePresenter$$ViewStateProvider.
 */
@InjectViewState
public class ApplicationDevicePresenter extends BasePresenter<ApplicationListView> {

    public final String applicationId;
    public final ProviderHolder interactor;
    public final Context context;

    public OrderDetail orderDetail;
    public OrderInfoResponse orderInfo;

    public ApplicationDevicePresenter(String applicationId, ProviderHolder applicationDeviceInteractor, Context context) {
        this.applicationId = applicationId;
        this.interactor = applicationDeviceInteractor;
        this.context = context;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading is shown before any request is issued, so the view is never idle while data is
        // pending.
        getViewState().showLoading();

        // Loads the order devices, the order info and the delivery dictionary together
        ProviderHolder interactor = this.interactor;
        RequestExecutor executor = interactor.requestExecutor;
        Task deviceTask = executor.execute(new GetOrderDeviceRequest(applicationId), null);
        // This is a second, separate device request, with a follow-up task chained to it. Its
        // result travels in the combined task beside the plain one.
        Task deviceDetailTask = executor.execute(new GetOrderDeviceRequest(applicationId), null)
                .thenTask(new PresenterTaskCallback2(19, interactor));
        OrderInfoRequest orderInfoRequest = new OrderInfoRequest();
        // Only the order info and the delivery dictionary may be served from cache. The device
        // requests pass a null policy.
        CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
        Task task = RxUtils.combine(deviceTask, deviceDetailTask, executor.execute(orderInfoRequest, cachePolicy),
                        executor.execute(new GetDeliveryDictRequest(), cachePolicy).onSuccess(new TaskResultMapper(3)))
                .onSuccess(new ResultMapper(5));
        // The continuation runs on the UI executor, so it may touch the view.
        task.continueWith(new PresenterTask(5, this), Task.UI_THREAD_EXECUTOR, null);
    }

    public static final class MobileDeviceInfo {
        public int count;
        public OrderDetail.Mobile mobile;
    }

    /**
     * Creates a presenter for a single application id.
     */
    public interface Factory {
        ApplicationDevicePresenter create(String applicationId);
    }
}
