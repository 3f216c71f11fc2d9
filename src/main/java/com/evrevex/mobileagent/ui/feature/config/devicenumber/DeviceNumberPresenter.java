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

import o5.ResultRouter;

import v3.SubscriptionBag;

import app.repository.ApplicationRepository;

import bolts.Task;

import java.util.List;
import java.util.Objects;

import t5.EquipmentItem;

/**
 * Loads the services for one service type and keeps the order and application data that the
 * device-number screen reads and updates.
 */
@InjectViewState
public class DeviceNumberPresenter extends BasePresenter<DeviceNumberView> {

    public final OrderRepository orderRepository;
    public final ServiceRepository serviceRepository;
    public final ConfigRepository configRepository;
    public final ApplicationRepository client;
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
        ApplicationRepository client,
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
            .onSuccessTask(this::loadItems)
            .onSuccess(this::onItemsLoaded)
            .continueWith(this::showItems, Task.UI_THREAD_EXECUTOR);
    }

    /** The application loaded (LoadItemsAction 6, in no file): kept; then the order directories, then the type's services. */
    public final Task<List<ServiceInfo>> loadItems(Task<NewApplication> task) {
        newApplication = task.getResult();
        return configRepository.load().onSuccessTask(orderInfoTask -> {
            orderInfo = orderInfoTask.getResult();
            return serviceRepository.load(serviceType);
        });
    }

    /**
     * The services loaded (SuccessCallback 5, in no file): a new device first, then each service;
     * the one whose number the multiroom service holds is the choice.
     */
    public final Void onItemsLoaded(Task<List<ServiceInfo>> task) {
        items = new ArrayList<ServiceInfo>();
        items.add(new ServiceInfo());
        items.addAll(task.getResult());
        String deviceNumber = newApplication.getMultiroom(serviceType).getDeviceNumber();
        for (Object info : items) {
            if (Objects.equals(((ServiceInfo) info).getServiceNumber(), deviceNumber)) {
                serviceInfo = (ServiceInfo) info;
            }
        }
        return null;
    }

    /** The load ended (ErrorRecoveryAction 13, in no file): the rows listed with the choice checked, or the error's message. */
    public final Void showItems(Task<Void> task) {
        getViewState().hideProgress();
        if (task.isFaulted()) {
            getViewState().showMessage(task.getError().getMessage());
            return null;
        }
        List<EquipmentItem> rows = new ArrayList<>();
        for (Object info : items) {
            rows.add(new EquipmentItem(2, toItem((ServiceInfo) info)));
        }
        getViewState().showItems(rows);
        if (serviceInfo != null) {
            getViewState().selectItem(toItem(serviceInfo));
        }
        return null;
    }

    /**
     * The type's services loaded again once the multiroom service took its device number
     * (ServiceCallback 18 / MultiroomCallback 17, in no file): the application is stored and its
     * listeners told.
     */
    public final Void onMultiroomChanged(Task<List<ServiceInfo>> task) {
        client.save();
        client.notifyListeners();
        return null;
    }

}
