/*
 * Shows the basket and total of the application being created. On the first view attach it shows
 * loading and waits for every task the TaskTracker follows. It then reads the application from the
 * repository and, on the UI thread, sends the view a list of basket rows and the total. Later
 * PayInfo events from the EventBus update only the total. buildBasketItems turns each part of the
 * application into GenericValueItem rows in a fixed order. The constructor registers with the bus
 * and the tracker, and onDestroy undoes both.
 */
package com.evrevex.mobileagent.ui;

import bolts.Task;
import org.greenrobot.eventbus.EventBus;
import app.order2.OrderInteractor2;
import app.ui.item.GenericValueItem;
import model.values.PayInfo;
import app.ui.ApplicationView;
import app.ui.DisplayFormats;
import app.ui.SortComparator;
import app.ui.TotalRefreshCallback;
import app.repository.ApplicationRepository;
import app.task.TaskTracker;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import android.content.Context;
import android.text.TextUtils;

import com.evrevex.mobileagent.io.model.BasketItem;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.ExtraService;
import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.io.model.InstallationPayment;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Option;
import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.Pay;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.ServiceBundle;
import com.evrevex.mobileagent.io.model.ServiceInternet;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServicePstn;
import com.evrevex.mobileagent.io.model.ServiceSmartHouse;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceWink;
import com.evrevex.mobileagent.io.model.Subscription;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffOptionPstn;
import com.evrevex.mobileagent.io.model.TariffPackage;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.lira.ServiceLira;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import moxy.InjectViewState;

@InjectViewState
public class TotalPresenter extends BasePresenter<ApplicationView> {

    /**
     * Set by showApplication before rows are built. buildTariffOptionItems, buildSubscriptionItems
     * and buildPackageItems read this field for pricing, not the parameter of buildBasketItems, so
     * the field must be assigned before they run.
     */
    public NewApplication application;
    /**
     * Created with this presenter, added to the tracker's listeners in the constructor and removed
     * in onDestroy.
     */
    public final TotalRefreshCallback basketListener = new TotalRefreshCallback(this);
    public final ApplicationRepository applicationRepository;
    public final OrderInteractor2 interactor;
    public final TaskTracker requestAwaiter;
    public final EventBus eventBus;
    public final Context context;

    public TotalPresenter(
            ApplicationRepository applicationRepository,
            OrderInteractor2 applicationInteractor,
            TaskTracker requestAwaiter,
            EventBus eventBus,
            Context context) {
        this.applicationRepository = applicationRepository;
        this.interactor = applicationInteractor;
        this.requestAwaiter = requestAwaiter;
        this.eventBus = eventBus;
        this.context = context;

        // Registration happens at construction, so onEventMainThread can run before any view has
        // attached or any application has loaded.
        eventBus.register(this);
        requestAwaiter.listeners.add(basketListener);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading runs only on the first attach for this presenter.
        loadApplication();
    }

    public final void loadApplication() {
        getViewState().showLoading();

        // The second step ignores the outcome of the tracked tasks, so failed or cancelled tasks
        // still lead to the stored application being shown. The final step runs on the UI thread
        // because it drives the view.
        requestAwaiter.whenAll()
                .continueWithTask(this::storedApplication)
                .continueWith(this::showApplication, Task.UI_THREAD_EXECUTOR, null);
    }

    /** The stored application, whatever the tracked tasks ended in (TaskResultHandler 9). */
    public Task storedApplication(Task task) {
        // The incoming task is not inspected. The result is the repository's application as read
        // after the tracked tasks finish.
        return Task.forResult(applicationRepository.application);
    }

    /** The basket and the total of the application (PresenterTask 9). */
    public Object showApplication(Task task) {
                TotalPresenter totalPresenter = this;
                // Stored before buildBasketItems runs, because the option, subscription and
                // package builders price their rows from this field.
                totalPresenter.application = (NewApplication) task.getResult();
                ((ApplicationView) totalPresenter.getViewState()).showData(totalPresenter.buildBasketItems(totalPresenter.application));
                // The total is taken from the same application object as the rows, so both
                // describe one snapshot.
                totalPresenter.getViewState().showTotal(totalPresenter.application.getTotal());
                return null;
    }

    /**
     * Rows are produced in a fixed order: package offer, multiroom by type, installation payment,
     * internet, IPTV, Wink, PSTN, smart-house options, typed services, devices each followed by
     * its guarantee, and delivery devices. Every row uses item type 0. The bundle is dereferenced
     * without a check, so getBundle must not return null.
     */
    public final ArrayList<GenericValueItem> buildBasketItems(NewApplication application) {
        ArrayList<GenericValueItem> resultItems = new ArrayList<>();

        ServiceBundle serviceBundle = application.getBundle();

        // PackageOffer
        if (serviceBundle.getPackageOffer() != null) {
            PackageOffer packageOffer = serviceBundle.getPackageOffer();
            BasketItem basketItem = new BasketItem();
            basketItem.setTitle(packageOffer.getTitle());
            // A missing fee shows an empty value rather than a formatted zero.
            basketItem.setValue(packageOffer.getFee() != null
                    ? DisplayFormats.formatRublesPerMonthLong(packageOffer.getFee())
                    : "");
            basketItem.setEnabled(false);
            resultItems.add(new GenericValueItem(0, basketItem));
        }

        // Multiroom
        for (ServiceType type : ServiceType.MULTIROOM) {
            Service multiroom = application.getMultiroom(type);
            if (multiroom != null) {
                Pay pay = application.getTotal(type);
                BasketItem basketItem = new BasketItem();
                basketItem.setTitle(DisplayFormats.getServiceTypeInfoName(context, multiroom.getTypeInfo()));
                // A total equal to Pay.NULL shows an empty value; any other total shows its fee.
                basketItem.setValue(pay.equals(Pay.NULL) ? "" : DisplayFormats.formatRublesPerMonthLong(pay.fee));
                basketItem.setEnabled(false);
                resultItems.add(new GenericValueItem(0, basketItem));
            }
        }

        // InstallationPayment
        InstallationPayment installationPayment = application.getInstallationPayment();
        if (installationPayment != null) {
            BasketItem basketItem = new BasketItem();
            basketItem.setTitle("Установочный платеж");
            // A null cost is formatted as 0 kopecks, so the installation row still appears, with a
            // zero amount.
            basketItem.setValue(DisplayFormats.formatKopecksLong(installationPayment.getCost() != null
                    ? installationPayment.getCost().longValue()
                    : 0L));
            basketItem.setEnabled(false);
            resultItems.add(new GenericValueItem(0, basketItem));
        }

        ServiceInternet serviceInternet = application.getInternet();
        // Internet contributes its selected tariff options, priced with INTERNET, and then its
        // priced one-time offers.
        if (serviceInternet != null) {
            // TariffOptions
            Set<TariffOption> selectedTariffOptions = serviceInternet.getSelectedTariffOptions();
            resultItems.addAll(buildTariffOptionItems(ServiceType.INTERNET, selectedTariffOptions));

            // OneTimeOffers
            resultItems.addAll(buildLiraItems(serviceInternet.getOneTimeOffers()));
        }

        ServiceIptv serviceIptv = application.getIptv();
        if (serviceIptv != null) {
            // Packages
            ArrayList<TariffPackage> tariffPackageItems = new ArrayList<>(serviceIptv.getSelectedPackages());
            Collections.sort(tariffPackageItems, new SortComparator(0));
            resultItems.addAll(buildPackageItems(tariffPackageItems, serviceIptv));

            // Subscriptions
            resultItems.addAll(buildSubscriptionItems(serviceIptv.getSelectedSubscriptions(), serviceIptv));

            // ExtraServices
            Set<ExtraService> extraServices = serviceIptv.getSelectedExtraServices();
            resultItems.addAll(buildTariffOptionItems(ServiceType.IPTV, extraServices));

            // TariffOptions
            resultItems.addAll(buildTariffOptionItems(ServiceType.IPTV, serviceIptv.getSelectedTariffOptions()));

            // OneTimeOffers
            resultItems.addAll(buildLiraItems(serviceIptv.getOneTimeOffers()));
        }

        // Wink
        ServiceWink serviceWink = application.getWink();
        if (serviceWink != null) {
            // Packages
            ArrayList<TariffPackage> tariffPackageItems = new ArrayList<>(serviceWink.getSelectedPackages());
            Collections.sort(tariffPackageItems, new SortComparator(0));
            resultItems.addAll(buildPackageItems(tariffPackageItems, serviceWink));

            // Subscriptions
            resultItems.addAll(buildSubscriptionItems(serviceWink.getSelectedSubscriptions(), serviceWink));

            // ExtraServices
            Set<ExtraService> extraServices = serviceWink.getSelectedExtraServices();
            resultItems.addAll(buildTariffOptionItems(ServiceType.WINK, extraServices));

            // TariffOptions
            resultItems.addAll(buildTariffOptionItems(ServiceType.WINK, serviceWink.getSelectedTariffOptions()));

            // OneTimeOffers
            resultItems.addAll(buildLiraItems(serviceWink.getOneTimeOffers()));
        }

        // PSTN
        ServicePstn servicePstn = application.getPstn();
        if (servicePstn != null) {
            // TariffOptions
            Set<TariffOptionPstn> selectedTariffOptions = servicePstn.getSelectedTariffOptions();
            resultItems.addAll(buildTariffOptionItems(ServiceType.PSTN, selectedTariffOptions));

            // OneTimeOffers
            resultItems.addAll(buildLiraItems(servicePstn.getOneTimeOffers()));
        }

        // Options
        ServiceSmartHouse serviceSmartHouse = (ServiceSmartHouse) application.getService(ServiceType.SMART_HOUSE);
        if (serviceSmartHouse != null) {
            List<Option> selectedOptions = serviceSmartHouse.getSelectedOptions();
            resultItems.addAll(buildOptionItems(selectedOptions, serviceSmartHouse.getType(), serviceSmartHouse.getCategoryId()));
        }

        // Typed
        Collection<Service> services = application.getServices();
        // TYPED services are gathered first and their option rows built afterwards; a null
        // services collection yields no rows.
        List<Service> typedServices = new ArrayList<>();
        if (services != null) {
            for (Service service : services) {
                if (service.getType() == ServiceType.TYPED) {
                    typedServices.add(service);
                }
            }
        }

        for (Service typedService : typedServices) {
            List<Option> selectedOptions = typedService.getSelectedOptions();
            resultItems.addAll(buildOptionItems(selectedOptions, typedService.getType(), typedService.getCategoryId()));
        }

        // Devices
        Collection<DeviceInfo.Holder> devices = application.getSelectedDevices();

        List<GenericValueItem> devicesItems = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(devices)) {
            for (DeviceInfo.Holder holder : devices) {
                int count = holder.getCount();
                // Each unit becomes its own row. A holder with count 3 yields three device rows,
                // each followed by a guarantee row if one is set, and each row is built from a
                // fresh holder with count 1. A count of 0 or less yields nothing.
                for (int i = 0; i < count; i++) {
                    DeviceInfo.Holder tempDeviceHolder = new DeviceInfo.Holder(
                            holder.getDeviceInfo(),
                            holder.getDevicePay(),
                            holder.getGuarantee(),
                            1);

                    BasketItem item = new BasketItem();
                    item.setModel(tempDeviceHolder);
                    item.setTitle(tempDeviceHolder.getDeviceInfo().getName());

                    List<String> subtitleParts = new ArrayList<>();
                    // Subtitle lines are collected only when their data is present and are joined
                    // with newlines; with no parts the subtitle is the empty string.
                    if (tempDeviceHolder.getDevicePay() != null && tempDeviceHolder.getDevicePay().getTypeOfSale() != null) {
                        subtitleParts.add(tempDeviceHolder.getDevicePay().getTypeOfSale().getName());
                    }
                    Price price = tempDeviceHolder.getDevicePay() != null
                            ? tempDeviceHolder.getDevicePay().getPrice()
                            : null;
                    if (price != null) {
                        SaleSchema.Type type = price.getSchemaType();
                        // The schema type picks the price lines. LUMP adds the one-off cost in
                        // kopecks and RENT adds the monthly fee. MOUNTLY adds the initial payment
                        // and the fee-with-initial when the device has an initial fee, and the
                        // plain fee otherwise. Any other type adds no price line.
                        if (type == SaleSchema.Type.LUMP) {
                            if (price.getCost() != null) {
                                subtitleParts.add("Разовый платеж: " + DisplayFormats.formatKopecksLong(price.getCost()));
                            }
                        } else if (type == SaleSchema.Type.RENT) {
                            if (price.getFee() != null) {
                                subtitleParts.add("Ежемесячный платеж: " + DisplayFormats.formatRublesPerMonthLong(price.getFee()));
                            }
                        } else if (type == SaleSchema.Type.MOUNTLY) {
                            if (tempDeviceHolder.getDeviceInfo().hasInitialFee()) {
                                if (price.getCostInit() != null) {
                                    subtitleParts.add("Первоначальный взнос: " + DisplayFormats.formatKopecksLong(price.getCostInit()));
                                }
                                if (price.getFeeWithInit() != null) {
                                    subtitleParts.add("Ежемесячный платеж: " + DisplayFormats.formatRublesPerMonthLong(price.getFeeWithInit()));
                                }
                            } else if (price.getFee() != null) {
                                subtitleParts.add("Ежемесячный платеж: " + DisplayFormats.formatRublesPerMonthLong(price.getFee()));
                            }
                        }
                    }
                    item.setSubtitle(TextUtils.join("\n", subtitleParts));

                    // A device row is enabled only when the device is not required and is itself
                    // enabled.
                    item.setEnabled(!tempDeviceHolder.isRequired() && tempDeviceHolder.isEnabled());
                    devicesItems.add(new GenericValueItem(0, item));


                    // The guarantee row is added directly after its device row, so each unit and
                    // its guarantee stay adjacent.
                    Guarantee guarantee = tempDeviceHolder.getGuarantee();
                    if (guarantee != null) {
                        List<GenericValueItem> guaranteeBasketItems = new ArrayList<>();

                        BasketItem guaranteeBasketItem = new BasketItem();
                        guaranteeBasketItem.setModel(guarantee);
                        guaranteeBasketItem.setTitle(guarantee.getName());

                        List<String> guaranteeSubtitleParts = new ArrayList<>();

                        if (guarantee.getValidityPeriod() != null) {
                            guaranteeSubtitleParts.add("Срок действия: " + guarantee.getValidityPeriod().getName());
                        }
                        Price guaranteePrice = guarantee.getPrice();
                        if (guaranteePrice != null) {
                            if (guaranteePrice.getCost() != null) {
                                guaranteeSubtitleParts.add("Разовый платеж: " + DisplayFormats.formatKopecksLong(guaranteePrice.getCost()));
                            }
                            if (guaranteePrice.getFee() != null) {
                                guaranteeSubtitleParts.add("Ежемесячный платеж: " + DisplayFormats.formatRublesPerMonthLong(guaranteePrice.getFee()));
                            }
                            guaranteeBasketItem.setSubtitle(TextUtils.join("\n", guaranteeSubtitleParts));
                        }
                        // Guarantee rows are always disabled, whatever the device row's state.
                        guaranteeBasketItem.setEnabled(false);
                        guaranteeBasketItems.add(new GenericValueItem(0, guaranteeBasketItem));
                        devicesItems.addAll(guaranteeBasketItems);
                    }
                }
            }
        }
        // Device rows are collected separately and appended as one block after all service rows.
        resultItems.addAll(devicesItems);

        // Delivery devices are priced with a null service type, which getPayInfo receives as it
        // is.
        resultItems.addAll(buildTariffOptionItems(null, application.getDeliveryDevices()));

        return resultItems;
    }

    /**
     * Turns priced one-time offers into disabled rows. Offers with a null cost are skipped, and a
     * null or empty list gives an empty result. The method is static because it needs no presenter
     * state.
     */
    public static ArrayList<GenericValueItem> buildLiraItems(List<ServiceLira> oneTimeOffers) {
        ArrayList<GenericValueItem> resultItems = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(oneTimeOffers)) {
            for (ServiceLira item : oneTimeOffers) {
                if (item.getCost() == null) {
                    continue;
                }

                BasketItem basketItem = new BasketItem();
                basketItem.setTitle(item.getName());
                basketItem.setValue(DisplayFormats.formatKopecksLong(item.getCost()));
                basketItem.setEnabled(false);
                resultItems.add(new GenericValueItem(0, basketItem));
            }
        }
        return resultItems;
    }

    /**
     * Serves internet options, IPTV and Wink extras and options, PSTN options and delivery
     * devices. Each row keeps its option as the model, and its value text comes from getPayInfo
     * with the given type and the application field. A row is enabled only for options that are
     * not required and are enabled.
     */
    public final ArrayList<GenericValueItem> buildTariffOptionItems(ServiceType type, Collection<? extends Option> tariffOptions) {
        ArrayList<GenericValueItem> resultItems = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(tariffOptions)) {
            for (Option tariffOption : tariffOptions) {
                BasketItem item = new BasketItem();
                item.setModel(tariffOption);
                item.setServiceType(type);
                item.setTitle(tariffOption.getTitle());
                item.setValue(tariffOption.getPayInfo(type, application));
                item.setEnabled(!tariffOption.isRequired() && tariffOption.isEnabled());
                resultItems.add(new GenericValueItem(0, item));
            }
        }
        return resultItems;
    }

    /**
     * Each subscription becomes one row. The service, not the subscription, decides whether the
     * row is enabled, and pricing uses the service's type with the application field.
     */
    public final ArrayList<GenericValueItem> buildSubscriptionItems(Set<Subscription> subscriptionItems, ServiceIptv service) {
        ArrayList<GenericValueItem> resultItems = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(subscriptionItems)) {
            for (Subscription subscription : subscriptionItems) {
                BasketItem item = new BasketItem();
                item.setModel(subscription);
                item.setServiceType(service.getType());
                item.setTitle(subscription.getTitle());
                item.setValue(subscription.getPayInfo(service.getType(), application));
                item.setEnabled(service.isEnabled(subscription));
                resultItems.add(new GenericValueItem(0, item));
            }
        }
        return resultItems;
    }

    /**
     * When any package is of type BASE, one summary row is placed before the packages. It is
     * followed by one row per package in the list's order.
     */
    public final ArrayList<GenericValueItem> buildPackageItems(ArrayList<TariffPackage> tariffPackageItems, ServiceIptv service) {
        ArrayList<GenericValueItem> resultItems = new ArrayList<>();

        int indexOfBasePackage = -1;
        // Only the existence of a BASE package matters, so the loop stops at the first one found.
        for (int i = 0, size = tariffPackageItems.size(); i < size; i++) {
            if (tariffPackageItems.get(i).getType() == TariffPackage.Type.BASE) {
                indexOfBasePackage = i;
                break;
            }
        }
        if (indexOfBasePackage != -1) {
            BasketItem item = new BasketItem();
            item.setTitle("Базовые пакеты каналов");

            OptionsIptv optionsIptv = service.getOptionsIptv();
            // The summary shows a price when there are no IPTV options or they use a common
            // tariff. The price is the cost strategy's fee for the base packages among the
            // service's selected packages; otherwise the value is empty.
            boolean b = optionsIptv == null || optionsIptv.isCommonTariff();
            if (b) {
                long totalForBasePackages = application.getCostStrategy().getTotalForBasePackages(service.getType(), service.getSelectedPackages()).fee;
                item.setValue(DisplayFormats.formatRublesPerMonthLong(totalForBasePackages));
            } else {
                item.setValue("");
            }
            item.setEnabled(false);
            resultItems.add(new GenericValueItem(0, item));
        }

        if (CollectionUtils.isNotEmpty(tariffPackageItems)) {
            for (TariffPackage tariffPackage : tariffPackageItems) {
                BasketItem item = new BasketItem();
                item.setModel(tariffPackage);
                item.setServiceType(service.getType());
                item.setTitle(tariffPackage.getTitle());

                item.setValue(tariffPackage.getPayInfo(service.getType(), application));
                item.setEnabled(service.isEnabled(tariffPackage));
                resultItems.add(new GenericValueItem(0, item));
            }
        }
        return resultItems;
    }

    /**
     * Builds rows for smart-house and typed-service options, tagging each with its service type
     * and category id. A Pay with a nonzero cost and a zero fee shows the cost in kopecks; any
     * other Pay shows the monthly fee. For example, cost 50000 with fee 0 formats 50000 kopecks,
     * while cost 50000 with fee 1000 shows only the fee of 1000. A null Pay leaves the value
     * unset.
     */
    public static ArrayList<GenericValueItem> buildOptionItems(List<Option> selectedOptions, ServiceType serviceType, int categoryId) {
        ArrayList<GenericValueItem> resultItems = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(selectedOptions)) {
            for (Option option : selectedOptions) {
                BasketItem item = new BasketItem();
                item.setModel(option);
                item.setServiceType(serviceType);
                item.setServiceId(categoryId);
                item.setTitle(option.getTitle());
                Pay pay = option.getPay();
                if (pay != null) {
                    if (pay.cost != 0 && pay.fee == 0) {
                        item.setValue(DisplayFormats.formatKopecksLong(pay.cost));
                    } else {
                        item.setValue(DisplayFormats.formatRublesPerMonthLong(pay.fee));
                    }
                }
                item.setEnabled(!option.isRequired() && option.isEnabled());
                resultItems.add(new GenericValueItem(0, item));
            }
        }
        return resultItems;
    }

    @Override
    public final void onDestroy() {
        // Both registrations made in the constructor are removed before the superclass teardown,
        // so neither the tracker nor the bus calls back into this presenter afterwards.
        requestAwaiter.listeners.remove(basketListener);
        eventBus.unregister(this);
        super.onDestroy();
    }

    // Invoked by the event bus on the main thread.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PayInfo payInfo) {
        // Only the total changes; the basket rows keep what showApplication last built.
        Pay pay = payInfo.pay;
        getViewState().showTotal(pay);
    }
}
