package com.evrevex.mobileagent.ui.feature.config.devicenumber;

import android.content.Context;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.presenter.BasePresenter;

import f6.DeviceNumberView;

import java.util.ArrayList;

import k4.ServiceRepository;
import k4.ConfigRepository;
import app.repository.OrderRepository;

import moxy.InjectViewState;

import o5.SuccessCallback;
import o5.ResultRouter;
import o5.LoadItemsAction;

import v3.SubscriptionBag;

import v4.ApiClient;
import v4.ErrorRecoveryAction;

import i2.ErrorHandler;

/**
 * Loads the services for one service type and keeps the order and application data that the
 * device-number screen reads and updates.
 */
@InjectViewState
public class DeviceNumberPresenter extends BasePresenter<DeviceNumberView> {

    public final OrderRepository orderRepository;
    public final ServiceRepository serviceRepository;
    public final ConfigRepository configRepository;
    public final ApiClient client;
    public final ResultRouter serviceInteractor;
    public final Context context;
    public final SubscriptionBag subscriptions;
    public final ServiceType serviceType;

    /**
     * Filled in by the load chain, not by the constructor. They are null until loading succeeds.
     */
    public ArrayList items;
    public NewApplication newApplication;
    public OrderInfoResponse orderInfo;
    public ServiceInfo serviceInfo;

    public interface PresenterFactory {
        DeviceNumberPresenter create(ServiceType serviceType);
    }

    public DeviceNumberPresenter(
        OrderRepository orderRepository,
        ServiceRepository serviceRepository,
        ConfigRepository configRepository,
        ApiClient client,
        ResultRouter serviceInteractor,
        Context context,
        SubscriptionBag subscriptions,
        ServiceType serviceType) {

        this.orderRepository = orderRepository;
        this.serviceRepository = serviceRepository;
        this.configRepository = configRepository;
        this.client = client;
        this.serviceInteractor = serviceInteractor;
        this.context = context;
        this.subscriptions = subscriptions;
        this.serviceType = serviceType;
    }

    /**
     * The item id is the raw service number and may be null. For example, "555" gives Item("555",
     * "555"), while no number gives Item(null, the new-device text).
     */
    public final Item toItem(ServiceInfo info) {
        // services without a number are shown as a new device
        String title = info.getServiceNumber() != null ? info.getServiceNumber() : context.getString(R.string.iptv_device_new);
        return new Item(info.getServiceNumber(), title);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Progress shows before loading starts.
        getViewState().showProgress();
        // The two success steps run only if the earlier ones succeed. The last step is attached
        // with continueWith, so it runs on the main executor whatever the outcome.
        client.load()
            .onSuccessTask(new LoadItemsAction(this, 6))
            .onSuccess(new SuccessCallback(this, 5))
            .continueWith(new ErrorRecoveryAction(this, 13), ErrorHandler.mainExecutor);
    }

}
