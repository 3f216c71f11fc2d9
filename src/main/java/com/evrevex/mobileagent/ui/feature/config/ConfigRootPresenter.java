/*
 * Builds the configuration screen's items from the application held by ApplicationRepository and
 * from the loaded order info, then sends them to the view through Moxy's view state. The first
 * attach calls loadOrderInfo(false), which zips the order info with an empty device list and hands
 * the result to onOrderInfoLoaded on the UI thread. That method stores both values and runs
 * buildItems, which ends in showData. The constructor registers three listeners on the repository
 * and onDestroy removes them; serviceListener reloads without the loading view. refreshSubmitItem
 * first shows a disabled submit item, then onDevicesLoaded swaps in the real one and rebuilds the
 * list.
 */
package com.evrevex.mobileagent.ui.feature.config;


import app.ui.DisplayFormats;
import app.ui.ErrorMessageResolver;

import app.ui.holders.ItemHolder;

import app.ui.item.GenericValueItem;

import android.content.Context;

import bolts.Task;

import app.config3.ConfigActionRunner;
import app.config3.ConfigRootErrorHandler;
import app.config3.ConfigRootRetry;
import app.config3.ConfigRootView;
import app.config3.ServiceComparator;

import org.greenrobot.eventbus.EventBus;


import app.validation.ValidatorGroup;

import app.repository.ApplicationRepository;

import app.order2.ApplicationServicesInteractor;
import app.order2.OrderInfoInteractor;
import app.order2.ServiceDirectoryChecker;

import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceBundle;
import com.evrevex.mobileagent.io.model.ServiceGsm;
import com.evrevex.mobileagent.io.model.ServiceMultiroom;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.GeoUtils;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class ConfigRootPresenter extends BasePresenter<ConfigRootView> {

    public final Context context;
    public final ApplicationRepository applicationRepository;
    public final ServiceDirectoryChecker devicesInteractor;
    public final ApplicationServicesInteractor servicesInteractor;
    public final OrderInfoInteractor orderInfoInteractor;
    /**
     * Read from the repository once, in the constructor.
     */
    public final NewApplication application;
    public final EventBus bus;
    public final ErrorMessageResolver errorMessageFactory;
    public final ValidatorGroup validatorGroup;

    public final ConfigRootRetry appListener = new ConfigRootRetry(this);
    public final ConfigActionRunner changeListener = new ConfigActionRunner(this, 0);
    /**
     * Reloads with pullToRefresh true, so the current content stays on screen instead of the
     * loading view.
     */
    public final ApplicationRepository.Action serviceListener = () -> loadOrderInfo(true);

    /**
     * Null until the first load succeeds; while it is null, buildItems falls back to the type info
     * name and createSubmitItem passes a null directory entry.
     */
    public OrderInfoResponse orderInfo;

    /**
     * buildItems replaces this list as a whole; refreshSubmitItem and onDevicesLoaded change the
     * item found by id 1 in place.
     */
    public ArrayList<GenericValueItem> items = new ArrayList<>();

    public List<Device> devices;

    public ConfigRootPresenter(Context context,
                               ApplicationRepository applicationRepository,
                               ApplicationServicesInteractor servicesInteractor,
                               ServiceDirectoryChecker devicesInteractor,
                               OrderInfoInteractor orderInfoInteractor,
                               EventBus bus,
                               ErrorMessageResolver errorMessageFactory) {
        this.context = context;
        this.applicationRepository = applicationRepository;
        this.servicesInteractor = servicesInteractor;
        this.devicesInteractor = devicesInteractor;
        this.orderInfoInteractor = orderInfoInteractor;
        this.bus = bus;
        this.errorMessageFactory = errorMessageFactory;
        this.application = applicationRepository.application;
        this.validatorGroup = new ValidatorGroup();
        // The validator group holds one ConfigRootErrorHandler bound to this presenter and the
        // application.
        this.validatorGroup.add(new ConfigRootErrorHandler(this, application));

        // Each listener added here is removed in onDestroy with the matching remove call.
        applicationRepository.addApplicationListener(changeListener);
        applicationRepository.addListener(serviceListener);
        applicationRepository.addListener(appListener);
    }

    public final void loadOrderInfo(boolean pullToRefresh) {
        // A pull-to-refresh reload keeps the current content instead of switching to the loading
        // view.
        if (!pullToRefresh) {
            getViewState().showLoading();
        }

        Task<OrderInfoResponse> orderInfoTask = orderInfoInteractor.applicationRepository.loadOrderInfo();
        // The order info task is zipped with an already completed empty device list, and
        // onOrderInfoLoaded gets the zipped task, with its result or its fault, on the UI thread.
        TaskUtils.zip2(orderInfoTask, Task.forResult(Collections.<Device>emptyList()).onSuccess(Task::getResult, Task.UI_THREAD_EXECUTOR))
                .continueWith(this::onOrderInfoLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    public final void refreshSubmitItem() {
        ArrayList<GenericValueItem> items = this.items;
        OrderInfoResponse orderInfo = this.orderInfo;

        int idx;
        // progress true gives a disabled item with the progress hint, shown while the real item is
        // worked out.
        GenericValueItem<?> item = createSubmitItem(application, orderInfo, true);
        if (!CollectionUtils.isEmpty(items)) {
            idx = GeoUtils.indexOfItemById(items, 1);
            // If the list is empty or has no item with id 1, nothing is replaced, but showData
            // still runs.
            if (idx != -1) {
                items.set(idx, item);
            }
        }
        getViewState().showData(this.items);

        // A task from Task.forResult is completed and not cancelled, so onDevicesLoaded both swaps
        // in the non-progress submit item and rebuilds the whole list.
        Task.forResult(Collections.<Device>emptyList())
                .continueWith(this::onDevicesLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    public final void applyCheckedState(ItemHolder.Model<?> item, boolean checked) {
        if (checked) {
            item.setValueHint(context.getString(2131821006));
            item.setValueHintColorRes(2131099753);
        } else {
            item.setValueHint(context.getString(2131820987));
            item.setValueHintColorRes(2131099751);
        }
    }

    public final void buildItems() {
        NewApplication application = this.application;
        OrderInfoResponse orderInfoResponse = this.orderInfo;

        ArrayList<GenericValueItem> items = new ArrayList<>();

        // Order of rows: header, optional bundle row, one row per service, header, submit row,
        // header, wish-time row.
        items.add(new GenericValueItem<>(1, context.getString(2131820843)));

        // The bundle row always shows the unchecked hint and is enabled only in edit mode. Its
        // value is the tariff title, or null when there is none, and its data is the bundle's type
        // info.
        if (application.isPackageAvailable()) {
            Service bundle = application.getService(ServiceType.BUNDLE);
            ItemHolder.Model<Object> bundleItem = new ItemHolder.Model<>(
                    context.getString(2131821537),
                    bundle.getTariff() != null ? bundle.getTariff().getTitle() : null);
            applyCheckedState(bundleItem, false);
            if (application.isInEditMode()) {
                bundleItem.setEnabled(true);
            }
            bundleItem.setData(bundle.getTypeInfo());

            items.add(new GenericValueItem<>(0, bundleItem, 0));
        }

        List<Service> services = new ArrayList<>(application.getServices());
        // The services are copied before sorting, so the application's own collection keeps its
        // order.
        Collections.sort(services, new ServiceComparator());

        for (Service s : services) {
            // A service marked as needing no tariff choice counts as done at once; otherwise the
            // rule depends on its type.
            boolean enabled = s != null && s.isWithoutChooseTariff();

            if (!enabled) {
                ServiceType serviceType = s.getType();
                if (serviceType == ServiceType.GSM) {
                    ServiceGsm gsmService = (ServiceGsm) s;
                    // GSM counts as done with chosen devices or a tariff: for example, no devices
                    // but a tariff gives true.
                    enabled = CollectionUtils.isNotEmpty(gsmService.getChooseDevices()) || gsmService.getTariff() != null;
                } else if (ServiceType.isMultiroom(serviceType) && !((ServiceMultiroom) s).isNewDevice()) {
                    // a multiroom service without a new device needs no tariff
                    enabled = true;
                } else {
                    enabled = s.getTariff() != null;
                }
            }

            // This second step can only narrow enabled, never set it.
            ServiceType serviceType = s.getType();
            if (serviceType == ServiceType.GSM) {
                ServiceBundle bundle = application.getBundle();
                // With an MVNO package available and a package offer on the bundle, GSM also needs
                // a client data type: a GSM service with a tariff but a null client type then
                // shows as unchecked.
                enabled &= !application.isPackageMvnoAvailable()
                        || bundle.getPackageOffer() == null
                        || application.getClientData().getType() != null;
            } else if (serviceType == ServiceType.SMART_HOUSE) {
                // A smart-house service also needs a paid config.
                enabled &= s.getPaidConfig() != null;
            }

            ServiceDirectory serviceDirectory = orderInfoResponse != null
                    ? orderInfoResponse.getServiceById(s.getCategoryId())
                    : null;

            // The directory name is used when the order info has an entry for the category;
            // otherwise the type info's display name is used.
            String title = serviceDirectory != null
                    ? serviceDirectory.getName()
                    : DisplayFormats.getServiceTypeInfoName(context, s.getTypeInfo());
            ItemHolder.Model<Object> serviceItem = new ItemHolder.Model<>(title);
            applyCheckedState(serviceItem, enabled);
            serviceItem.setData(s.getTypeInfo());
            items.add(new GenericValueItem<>(0, serviceItem, 0));
        }

        items.add(new GenericValueItem<>(1, context.getString(2131820875)));

        items.add(createSubmitItem(application, orderInfoResponse, false));

        items.add(new GenericValueItem<>(1, context.getString(2131820842)));

        ItemHolder.Model<Object> dateItem = new ItemHolder.Model<>(context.getString(2131821414));
        // Checked only when both the start and the end of the wish time are set.
        applyCheckedState(dateItem, application.getWishTimeStart() != null && application.getWishTimeEnd() != null);
        items.add(new GenericValueItem<>(0, dateItem, 2));

        this.items = items;
        getViewState().showData(this.items);
    }

    public final GenericValueItem<?> createSubmitItem(NewApplication application, OrderInfoResponse orderInfoResponse, boolean progress) {
        ItemHolder.Model<Object> item = new ItemHolder.Model<>(context.getString(2131820875));
        // The checked hint shows whether any devices are selected, apart from whether the item is
        // enabled.
        applyCheckedState(item, CollectionUtils.isNotEmpty(application.getSelectedDevices()));
        if (!progress) {
            Collection<Service> services = application.getServices();
            boolean useMrfTariff = application.isUseMrfTariff();
            // enabled only when every service that needs validation has a usable tariff
            boolean allValid = true;
            for (Service service : services) {
                ServiceDirectory serviceById = orderInfoResponse != null
                        ? orderInfoResponse.getServiceById(service.getCategoryId())
                        : null;
                // Services whose directory entry is not enabled are skipped and cannot block
                // submission; with no services at all, the item is enabled.
                if (!ServiceDirectoryChecker.isServiceEnabled(serviceById)) {
                    continue;
                }
                TariffPlan tariff = service.getTariff();
                // A tariff passes with a known technology, a typed service, or MRF mode with a
                // tariff lacking a tech id. For example, UNKNOWN technology, an untyped service,
                // MRF on and a null techId passes; the same with a techId set disables the item.
                if (tariff != null && (service.getTechnology() != Technology.UNKNOWN || serviceById.isTypedService()
                        || useMrfTariff && tariff.getTechId() == null)) {
                    continue;
                }
                allValid = false;
                // The first failing service settles the result.
                break;
            }
            item.setEnabled(allValid);
        } else {
            // In progress mode the tariff checks are skipped and the item is always disabled.
            item.setValueHint(context.getString(2131821440));
            item.setEnabled(false);
        }
        return new GenericValueItem<>(0, item, 1);
    }

    /** The order info and the devices loaded together: the items built from them, else the error shown. */
    public final Object onOrderInfoLoaded(Task<org.javatuples.Pair<OrderInfoResponse, List<Device>>> task) {
        if (!task.isFaulted()) {
            orderInfo = task.getResult().getValue0();
            devices = task.getResult().getValue1();
            buildItems();
        } else {
            // On failure the previous orderInfo, devices and items stay as they were.
            getViewState().showError();
        }
        return null;
    }

    /** The devices loaded again: the submit item (id 1) rebuilt for the current application and order info. */
    public final Object onDevicesLoaded(Task<List<Device>> task) {
        devices = task.getResult();
        GenericValueItem<?> submitItem = createSubmitItem(application, orderInfo, false);
        if (!CollectionUtils.isEmpty(items)) {
            int i = GeoUtils.indexOfItemById(items, 1);
            if (i != -1) {
                items.set(i, submitItem);
            }
        }
        getViewState().showData(items);
        // A task that was not cancelled leads to a full rebuild, which replaces the items just
        // shown.
        if (!task.isCancelled()) {
            buildItems();
        }
        return null;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The first load shows the loading view; reloads through serviceListener do not.
        loadOrderInfo(false);
    }

    @Override
    public final void onDestroy() {
        // Removes the three listeners the constructor added, before the base class tears down.
        applicationRepository.removeListener(serviceListener);
        applicationRepository.removeApplicationListener(changeListener);
        applicationRepository.removeListener(appListener);
        super.onDestroy();
    }
}
