/*
 * Rebuilds a new application from an existing order. createApplication chains bolts tasks that
 * load the order info, the installation payments, the order's detail, its region, and the street's
 * settings with the worker. It then hands the shared ResultHolder objects to OrderServiceLoader
 * and ApplicationBuilder, checks a package offer and writes a backup. Each createApplication call
 * cancels the token of the previous chain. The selection classes and OrderDraft store a task
 * result and return it, so one method reference fits as an onSuccess step. Static helpers match
 * order products, tariff plans, offers and IPTV options against loaded data.
 */
package app.order2;

import com.evrevex.mobileagent.io.bean.AddressBean;
import com.evrevex.mobileagent.io.bean.OptionBean;
import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.bean.ProductBean;
import com.evrevex.mobileagent.io.model.ActiveSeller;
import com.evrevex.mobileagent.io.model.ApplicationData;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.DiscountsPackage;
import com.evrevex.mobileagent.io.model.ExtraService;
import com.evrevex.mobileagent.io.model.ExtraServiceGroup;
import com.evrevex.mobileagent.io.model.MultiroomOption;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.Options;
import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.io.model.OrderDevice;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.io.model.PackageOfferOption;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Subscription;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffPackage;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.directory.OperatorConnect;
import com.evrevex.mobileagent.net.entity.GetMrfTariffRequest;
import com.evrevex.mobileagent.net.entity.GetSupervisorsStaffRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.TariffPlansRequest;

import app.data.RequestCache;
import app.repository.ApplicationRepository;
import app.repository.RegionRepository;
import app.repository.ServiceRepository;
import app.mapping2.OrderMapper;
import app.mapping.TariffMapper;
import app.mapping.DeviceMapper;
import app.listview.ListViewContinuation;
import app.holder.ResultHolder;
import com.evrevex.mobileagent.net.entity.GetSupervisorsStaffRequestKt;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.io.model.OptionsInternet;
import com.evrevex.mobileagent.io.model.OptionsPstn;
import com.evrevex.mobileagent.io.model.TariffOptionPstn;
import com.evrevex.mobileagent.net.entity.TariffOptionsPstnRequest;
import com.evrevex.mobileagent.net.entity.TariffOptionsWinkRequest;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailRequest;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import app.messages2.BaseMessage;
import com.evrevex.mobileagent.io.bean.MobileBean;
import com.evrevex.mobileagent.io.model.TariffCategorySim;
import com.evrevex.mobileagent.io.model.TariffSim;
import com.evrevex.mobileagent.io.model.mvno.Tariff;
import com.evrevex.mobileagent.net.entity.GetPackageOfferOptionsRequest;
import com.evrevex.mobileagent.net.entity.GetQuaviLiaRequest;
import java.util.ArrayList;
import java.util.Iterator;
import cache.CachePolicy;
import tariffs.TariffsInteractor;
import java.util.concurrent.ConcurrentHashMap;

import java.util.List;
import java.util.Map;
import java.util.Set;

public final class OrderInteractor {

    /**
     * Mutable store for selections that the load chain reaches. Each keep method copies a task's
     * result into a field and returns it, so it can be passed to onSuccess. keepMultiroom and
     * keepTypedService instead return the map's earlier value.
     */
    public static final class OrderDraft {
        public TariffSelection tariffSelection;
        public TariffSelectionBase baseSelection;
        public ExtendedTariffSelection extendedSelection;
        public ProductTariffSelection productTariffSelection;
        public DeviceSelection deviceSelection;
        public PackageSelection packageSelection;
        public ServiceSelection serviceSelection;
        public DiscountsPackage discounts;
        public Set<DeviceInfo.Holder> deviceHolders;
        public ActiveSeller activeSeller;
        /**
         * Multiroom selections keyed by ServiceType. ConcurrentHashMap rejects null keys and
         * values, so a task with a null result throws NullPointerException in keepMultiroom.
         */
        public final ConcurrentHashMap pendingByKey = new ConcurrentHashMap<>();
        /**
         * Typed service results keyed by the boxed Integer service id. As with pendingByKey, a
         * null task result throws when put here.
         */
        public final ConcurrentHashMap pendingByOrder = new ConcurrentHashMap<>();

        // The service's selection is stored on the draft and also returned, so the next step
        // receives the same value.
        public TariffSelection keepInternet(bolts.Task task) {
        TariffSelection tariffSelection = (TariffSelection) task.getResult();
        this.tariffSelection = tariffSelection;
        return tariffSelection;
        }

        public TariffSelectionBase keepIptv(bolts.Task task) {
                TariffSelectionBase tariffSelectionBase = (TariffSelectionBase) task.getResult();
                this.baseSelection = tariffSelectionBase;
                return tariffSelectionBase;
        }

        public ExtendedTariffSelection keepWink(bolts.Task task) {
                ExtendedTariffSelection selection = (ExtendedTariffSelection) task.getResult();
                this.extendedSelection = selection;
                return selection;
        }

        /**
         * Returns the selection previously stored for this serviceType, not the new one. It is
         * null the first time, so the next step receives null.
         */
        public MultiroomSelection keepMultiroom(bolts.Task task, ServiceType serviceType) {
                ConcurrentHashMap concurrentHashMap = pendingByKey;
                MultiroomSelection orNull = (MultiroomSelection) task.getResult();
                MultiroomSelection previousSelection = (MultiroomSelection) concurrentHashMap.put(serviceType, orNull);
                return previousSelection;
        }

        /** A typed service's selection, kept by its service id (ApplicationBuilder reads pendingByOrder so). */
        public Object keepTypedService(int serviceId, bolts.Task task) {
                // serviceId is autoboxed as the key. Calling again for the same id replaces the
                // stored result and returns the replaced one.
                return pendingByOrder.put(serviceId, task.getResult());
        }

        public ActiveSeller keepSeller(bolts.Task task) {
        ActiveSeller activeSeller = (ActiveSeller) task.getResult();
        this.activeSeller = activeSeller;
        return activeSeller;
        }

        public DeviceSelection keepGsm(bolts.Task task) {
                deviceSelection = (DeviceSelection) task.getResult();
                return deviceSelection;
        }

        public PackageSelection keepPackage(bolts.Task task) {
                packageSelection = (PackageSelection) task.getResult();
                return packageSelection;
        }

        public DiscountsPackage keepDiscounts(bolts.Task task) {
                discounts = (DiscountsPackage) task.getResult();
                return discounts;
        }

        public ProductTariffSelection keepPstn(bolts.Task task) {
                ProductTariffSelection productTariffSelection = (ProductTariffSelection) task.getResult();
                this.productTariffSelection = productTariffSelection;
                return productTariffSelection;
        }
    }

    /**
     * Go by each field's type, not its name. packageOfferDataMapper is the ServiceRepository used
     * for option requests, deviceRepository is the ApplicationRepository holding the application
     * being drawn up, and tariffsRepository is the RegionRepository.
     */
    public final ServiceRepository packageOfferDataMapper;
    public final RequestCache provider;
    public final ApplicationRepository deviceRepository;
    public final WorkerSessionRepository accountsInteractor;
    public final OrderMapper applicationRepository;
    public final TariffMapper orderDataMapper;
    public final TariffsInteractor serviceRepository;
    public final RegionRepository tariffsRepository;
    public final InstallationPaymentsLoader directoryRepository;
    public final CheckPackageOfferInteractor installationPaymentInteractor;
    public final OrderInfoInteractor clientSearchInteractor;
    /**
     * Not final because createApplication cancels this source and replaces it on every call. Only
     * the latest chain's token stays uncancelled.
     */
    public bolts.CancellationTokenSource subscriptions = new bolts.CancellationTokenSource();
    public final ResourceProviderHolder orderInfoInteractor;
    public final DeviceMapper userInteractor;

    public OrderInteractor(RequestCache provider, ApplicationRepository deviceRepository,
                                 OrderMapper applicationRepository, TariffMapper orderDataMapper, ServiceRepository packageOfferDataMapper,
                                 TariffsInteractor serviceRepository, RegionRepository tariffsRepository, InstallationPaymentsLoader directoryRepository,
                                 CheckPackageOfferInteractor installationPaymentInteractor, OrderInfoInteractor clientSearchInteractor, WorkerSessionRepository accountsInteractor,
                                 ResourceProviderHolder orderInfoInteractor,
                                 DeviceMapper userInteractor) {
        this.provider = provider;
        this.deviceRepository = deviceRepository;
        this.applicationRepository = applicationRepository;
        this.orderDataMapper = orderDataMapper;
        this.packageOfferDataMapper = packageOfferDataMapper;
        this.serviceRepository = serviceRepository;
        this.tariffsRepository = tariffsRepository;
        this.directoryRepository = directoryRepository;
        this.installationPaymentInteractor = installationPaymentInteractor;
        this.clientSearchInteractor = clientSearchInteractor;
        this.accountsInteractor = accountsInteractor;
        this.orderInfoInteractor = orderInfoInteractor;
        this.userInteractor = userInteractor;
    }

    /**
     * Linear scan that returns the first product whose service id equals serviceId, or null.
     * Products without a service are skipped, and orderBean.products must not be null.
     */
    public static ProductBean findProductByServiceId(OrderBean orderBean, int serviceId) {
        for (ProductBean product : orderBean.products) {
            if (product.service != null && product.service.getServiceId() == serviceId) {
                return product;
            }
        }
        return null;
    }

    /**
     * Returns false when the order has no address, the address has no region, or the region's
     * useMrfTariff flag is off.
     */
    public static boolean usesMrfTariff(OrderBean orderBean) {
        AddressBean addressBean = orderBean.getAddress();
        if (addressBean == null) {
            return false;
        }
        final Region region = addressBean.region;
        return region != null && region.useMrfTariff;
    }

    /**
     * Looks up the seller only when the active seller differs from the worker on the order. A null
     * seller id, or one equal to workerId, returns bolts.Task.forResult(null) without any request.
     */
    public final bolts.Task<ActiveSeller> loadSupervisorSeller(OrderBean orderBean) {
        Long activeSellerId = orderBean.activeSellerId;
        Long workerId = orderBean.workerId;
        if (activeSellerId != null && !activeSellerId.equals(workerId)) {
            // Unboxing is safe here because the null case was excluded just above.
            long sellerId = orderBean.activeSellerId;
            GetSupervisorsStaffRequest request = new GetSupervisorsStaffRequest();
            // The staff list is loaded with CACHE_ELSE_NETWORK and mapped to sellers by toSellers.
            // The list then goes to an ActiveSellerFinder built with sellerId.
            return orderInfoInteractor.getProvider().load(request, CachePolicy.CACHE_ELSE_NETWORK)
                    .onSuccess(OrderInteractor::toSellers)
                    .onSuccess(new ActiveSellerFinder(sellerId));
        }
        // The double cast only changes the generic type of the completed null task.
        return (bolts.Task<ActiveSeller>) (bolts.Task) bolts.Task.forResult(null);
    }

    /** The supervisor's staff of the response as sellers. */
    public static List<ActiveSeller> toSellers(bolts.Task task) {
                List result = (List) ((GetSupervisorsStaffRequest.Response) task.getResult()).getResult();
                // A null result is replaced with EmptyList.INSTANCE before mapping.
                if (result == null) {
                    result = kotlin.collections.EmptyList.INSTANCE;
                }
                Iterable iterable = (Iterable) result;
                // collectionSizeOrDefault gives the list's size when it is a Collection, else 10.
                // That number is used as the initial capacity.
                ArrayList mapped = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
                Iterator it = iterable.iterator();
                while (it.hasNext()) {
                    mapped.add(GetSupervisorsStaffRequestKt.toDomain((GetSupervisorsStaffRequest.ActiveSellerEntity) it.next()));
                }
                return mapped;
    }

    /** Both halves of the pair (the order's settings, the worker) kept in the two holders; the pair is handed on. */
    public static org.javatuples.Pair keepSettings(bolts.Task task, ResultHolder settingsHolder, ResultHolder workerHolder) {
         com.evrevex.mobileagent.io.model.OrderSettings settings = (com.evrevex.mobileagent.io.model.OrderSettings)((org.javatuples.Pair)task.getResult()).getValue0();
         settingsHolder.value = settings;
         com.evrevex.mobileagent.io.model.WorkerInfo workerInfo = (com.evrevex.mobileagent.io.model.WorkerInfo)((org.javatuples.Pair)task.getResult()).getValue1();
         workerHolder.value = workerInfo;
         return (org.javatuples.Pair)task.getResult();
    }

    /** Saves the application being drawn up under "order_backup". */
    public bolts.Task backupApplication() {
                ApplicationRepository repository = deviceRepository;
                NewApplication newApplication = repository.application;
                // In createApplication this runs after the package offer check, so the application
                // as it stands at that point is what gets written.
                return repository.storage.write(newApplication, "order_backup");
    }

    /** The installation payments of the application; a failed load hands on null. */
    public bolts.Task<InstallationPaymentsLoader.InstallationPayments> loadInstallationPayments() {
                // continueWith also runs when the load fails or is cancelled. getResult() is then
                // null, and loadDetail turns that null into an empty payment list.
                return directoryRepository.load()
                        .continueWith(t -> (InstallationPaymentsLoader.InstallationPayments) t.getResult());
    }

    /** Keeps the installation payments (an empty list for none) and loads the order's detail. */
    public bolts.Task loadDetail(bolts.Task task, ResultHolder holder, String orderId) {
                // The holder never receives null. A missing payments result becomes an empty
                // ArrayList.
                List result = task.getResult() != null
                        ? ((InstallationPaymentsLoader.InstallationPayments) task.getResult()).payments : new ArrayList<>();

                holder.value = result;
                // The detail uses NETWORK_ONLY, while the other loads here use CACHE_ELSE_NETWORK
                // or a null policy.
                return provider.load(new GetApplicationDetailRequest(orderId),
                        CachePolicy.NETWORK_ONLY);
    }

    /** Keeps the order and its detail; the region of the order's address is loaded next. */
    public bolts.Task<Region> applyDetail(bolts.Task task, ResultHolder holder, ResultHolder detailHolder) {
                bolts.Task<Region> result;
                // A response with no order but a non-empty readonly text faults the chain with a
                // BaseMessage carrying that text. All later onSuccess steps are then skipped.
                if (((GetApplicationDetailResponse) task.getResult()).getOrder() == null
                        && JsonStringUtils.isNotEmpty(((GetApplicationDetailResponse) task.getResult()).getReadonly())) {
                    result = bolts.Task.forError(new BaseMessage(((GetApplicationDetailResponse) task.getResult()).getReadonly()));
                } else {
                    OrderBean orderBean = ((GetApplicationDetailResponse) task.getResult()).getOrder();
                    // Throws NullPointerException when the order is null. This happens, for
                    // example, when both the order and readonly are empty; bolts catches the
                    // exception and faults the task.
                    orderBean.getClass();
                    holder.value = orderBean;
                    detailHolder.value = ((GetApplicationDetailResponse) task.getResult());

                    // Needs address and address.region to be non-null; otherwise the throw here
                    // faults the chain. The region is then fetched by this id for loadSettings.
                    String regionId = orderBean.address.region.id;
                    result = tariffsRepository.getRegionById(regionId);
                }
                return result;
    }

    /** Keeps the address's region; the order settings of the address's street and the worker follow as a pair. */
    public bolts.Task loadSettings(bolts.Task task, final ResultHolder orderInfoHolder, final ResultHolder orderDraftHolder) {
                final OrderBean order = (OrderBean) orderInfoHolder.value;
                // The loaded region goes into the second holder (stepHolder in createApplication).
                // The order is read from the first holder, which applyDetail filled.
                orderDraftHolder.value = (Region) task.getResult();
                // A null address or street throws here, and the exception faults the task.
                com.evrevex.mobileagent.io.model.Street street = order.address.street;
                // Continues with a pair: the address's settings (null when their load fails) and
                // the worker (null likewise).
                return com.evrevex.mobileagent.util.TaskUtils.zip2(
                        provider.load(new com.evrevex.mobileagent.net.entity.OrderSettingsRequest(street.id), CachePolicy.CACHE_ELSE_NETWORK)
                                .continueWith(t -> t.getResult() != null ? ((com.evrevex.mobileagent.net.entity.OrderSettingsRequest.Response) t.getResult()).getResult() : null),
                        accountsInteractor.getWorkerData().continueWith(t -> t.getResult()));
    }

    /** An order with a package offer's number, on an application not yet of a package offer account: the offer is checked for that number. */
    public bolts.Task checkPackageOffer(bolts.Task task, ResultHolder orderSource, NewApplication data, bolts.CancellationToken sourceToken) {
            OrderBean orderBean = (OrderBean) orderSource.value;
            String msisdn = orderBean.nwPackageOfferMsisdn;
            // Both conditions must hold, a package offer msisdn on the order and an application
            // that is not a package offer account. Otherwise the incoming task is returned
            // unchanged.
            if (msisdn != null) {
                if (!data.isPackageOfferAccount()) {
                    bolts.Task lookupTask = installationPaymentInteractor.checkOffer(msisdn);
                    MsisdnLookupTask continuation = new MsisdnLookupTask(0, this, task);
                    // The continuation runs on the UI thread and observes the caller's token.
                    // MsisdnLookupTask receives this interactor and the incoming task.
                    bolts.Task resultTask = lookupTask.continueWithTask(continuation, bolts.Task.UI_THREAD_EXECUTOR, sourceToken);
                    return resultTask;
                }
            }
            return task;
    }

    /** The internet options of the order's tariff: from the plan itself in an MRF region, else from the server. */
    public bolts.Task loadInternetOptions(bolts.Task task, boolean flag, String first, String second, Long third) {
                bolts.Task result;
                if (flag) {
                    // Options come from the tariff plan itself
                    OptionsInternet internet = new OptionsInternet();
                    // In this branch the task's result must be a TariffPlan, and its own option
                    // list becomes the internet options.
                    internet.setOptions(((TariffPlan) task.getResult()).getOptions());
                    result = bolts.Task.forResult(internet);
                } else {
                    ServiceRepository repository = packageOfferDataMapper;
                    String tariffId = second;
                    // The internet tariff options request of this tree is keyed by the tariff's version.
                    TariffOptionsWinkRequest request = new TariffOptionsWinkRequest(first, third);
                    // The request takes the first string and the Long version.
                    result = repository.provider.load(request, CachePolicy.CACHE_ELSE_NETWORK);
                }
                return result;
    }

    /** The PSTN options of the order's tariff: from the plan itself in an MRF region, else from the server. */
    public bolts.Task loadPstnOptions(bolts.Task task, boolean flag, String argument, String extra) {
        bolts.Task completed2;
                if (flag) {
                    OptionsPstn optionsPstn = new OptionsPstn();
                    ArrayList arrayList = new ArrayList();
                    Iterator it = ((TariffPlan) task.getResult()).getOptions().iterator();
                    while (it.hasNext()) {
                        // Each plan option is wrapped in a TariffOptionPstn, keeping list order. A
                        // plan with null options throws at the iterator call.
                        arrayList.add(new TariffOptionPstn((TariffOption) it.next()));
                    }
                    optionsPstn.setOptions(arrayList);
                    completed2 = bolts.Task.forResult(optionsPstn);
                } else {
                    ServiceRepository serviceRepository = packageOfferDataMapper;
                    serviceRepository.getClass();
                    // Both strings go into TariffOptionsPstnRequest, loaded cache first.
                    completed2 = serviceRepository.provider.load(new TariffOptionsPstnRequest(argument, extra),
                            CachePolicy.CACHE_ELSE_NETWORK);
                }
                return completed2;
    }

    /** The WINK options of the order's tariff: from the plan itself in an MRF region, else by the tariff's version. */
    public bolts.Task loadWinkOptions(bolts.Task task, boolean flag, String first, Long second) {
                if (flag) {
                    OptionsIptv optionsIptv = new OptionsIptv();
                    // Unlike the PSTN case, the plan's option list is set as it is, without
                    // wrapping.
                    optionsIptv.setOptions(((TariffPlan) task.getResult()).getOptions());
                    return bolts.Task.forResult(optionsIptv);
                }
                // Same request type as the internet options, keyed by the first string and the
                // Long version.
                return packageOfferDataMapper.provider.load(new TariffOptionsWinkRequest(first, second), CachePolicy.CACHE_ELSE_NETWORK);
    }

    /** The offer of the response whose id is offerId; none found fails the step. */
    public static PackageOffer findPackageOffer(bolts.Task task, Long offerId) throws BaseMessage {
                List<PackageOffer> result = ((GetQuaviLiaRequest.Response) task.getResult()).getResult();
                if (CollectionUtils.isNotEmpty(result)) {
                    for (PackageOffer packageOffer : result) {
                        if (com.evrevex.mobileagent.util.ObjectUtils.areEqual(offerId, packageOffer.getId())) {
                            return packageOffer;
                        }
                    }
                }
                // A null list, an empty list, or no id match all end here. Used as an onSuccess
                // step, the thrown BaseMessage faults the task.
                throw new BaseMessage("Не найден тарифный план");
    }

    /** The options of the found package offer's tariff, by service. */
    public bolts.Task loadPackageOfferOptions(bolts.Task task) {
        // The plan id is the found offer's getTarId(). The response's result is handed on, and
        // PackageSelection.setPackageOfferOptions stores it as a map from service type to options.
        return packageOfferDataMapper.provider.load(new GetPackageOfferOptionsRequest(((PackageOffer) task.getResult()).getTarId()),
                CachePolicy.CACHE_ELSE_NETWORK).onSuccess(t -> ((GetPackageOfferOptionsRequest.Response) t.getResult()).getResult());
    }

    /**
     * The order's SIM cards as devices: each mobile's tariff is looked up among the MVNO tariffs of
     * the region by its id, else by its PS id; a mobile whose tariff is not found is left out.
     */
    public bolts.Task<List<OrderDevice>> loadSimDevices(String regionId, List<MobileBean> mobiles) {
        return tariffsRepository.getRegionById(regionId)
                .onSuccessTask(t -> serviceRepository.loadTariffs(t.getResult() != null ? t.getResult().getMvnoRegionId() : null, false))
                .onSuccess(t -> {
                    List<OrderDevice> devices = new ArrayList<>();
                    for (MobileBean mobile : mobiles) {
                        Tariff found = null;
                        // An id match wins. This loop stops at the first tariff with the same id.
                        for (Tariff tariff : t.getResult()) {
                            if (mobile.tarPlanId != null && mobile.tarPlanId.equals(tariff.getId())) {
                                found = tariff;
                                break;
                            }
                        }
                        for (Tariff tariff : t.getResult()) {
                            // Runs only while nothing is found, and it has no break. Once found is
                            // set, the later tariffs are ignored, so the first PS id match is
                            // taken.
                            if (found == null && mobile.tarPlanId != null && mobile.tarPlanId.equals(tariff.getPsTarId())) {
                                found = tariff;
                            }
                        }
                        // A null tarPlanId also lands here, so the result can be shorter than
                        // mobiles.
                        if (found == null) {
                            continue;
                        }
                        TariffSim tariffSim = new TariffSim();
                        tariffSim.setId(found.getId());
                        tariffSim.setName(found.getName());
                        tariffSim.setPsId(found.getPsTarId());
                        TariffCategorySim category = new TariffCategorySim();
                        // Without a type, the TariffSim's type and the category's id stay unset,
                        // but the category is still attached to the device.
                        if (found.getType() != null) {
                            tariffSim.setType(found.getType().getId());
                            category.setId(found.getType().getId());
                        }
                        OrderDevice device = new OrderDevice();
                        device.setOrderId(mobile.id);
                        device.setMvnoRegionId(mobile.mvnoRegionId);
                        device.setTariff(tariffSim);
                        device.setCategorySim(category);
                        device.setCount(mobile.countSim);
                        devices.add(device);
                    }
                    return devices;
                });
    }

    /** The first plan of the list whose id matches tariffId, or null. */
    public static TariffPlan findTariffPlan(List<TariffPlan> list, String filter) {
                // A null or empty list returns null at once. Otherwise AccountComparator.matches
                // is called with the filter first and the plan id second.
                if (!CollectionUtils.isNotEmpty(list)) {
                    return null;
                }
                for (TariffPlan tariffPlan : list) {
                    if (com.evrevex.mobileagent.util.AccountComparator.matches(filter, tariffPlan.getId())) {
                        return tariffPlan;
                    }
                }
                return null;
    }

    public final bolts.Task<TariffPlan> loadTariffPlan(String tariffId, boolean useMrfTariff, ServiceType serviceType, int serviceId, String regionId, String cityId) {
        // With the MRF flag the plan is fetched by id alone. Otherwise the plan list for the
        // region and city is loaded and searched with findTariffPlan, giving null when the id is
        // not in it.
        if (useMrfTariff) {
            return provider.load(new GetMrfTariffRequest(tariffId), null);
        } else {
            return provider.load(new TariffPlansRequest(serviceType, serviceId, regionId, cityId), null)
                    .onSuccess(t -> findTariffPlan((List<TariffPlan>) t.getResult(), tariffId));
        }
    }

    public final bolts.Task<ServiceSelection> loadTariffSelection(final OrderBean orderBean, final int serviceId, final ServiceTypeInfo serviceTypeInfo) {
        ServiceSelection selection = new ServiceSelection();
        selection.serviceId = serviceId;

        // If no product has this service id, product is null and the tarId read below throws
        // NullPointerException to the caller directly, not through a task.
        ProductBean product = findProductByServiceId(orderBean, serviceId);
        AddressBean address = orderBean.getAddress();
        // The address, its region and its city must all be non-null.
        String regionId = address.region.id;
        String cityId = address.city.id;
        // The numeric tarId becomes a string, for example 42 becomes "42"; a null tarId stays
        // null.
        String tariffId = product.tarId != null ? String.valueOf(product.tarId) : null;
        Long tariffVersionId = product.tarVersionId;

        // ATK operators get the plan by id through the MRF request with no cache policy. Other
        // operators load the plan list for the region and city, and ListViewContinuation in mode
        // 18 is applied with tariffVersionId.
        bolts.Task task = serviceTypeInfo.getOperatorType() == OperatorConnect.OperatorType.ATK
                ? provider.load(new GetMrfTariffRequest(tariffId), null)
                : provider.load(new TariffPlansRequest(
                        serviceTypeInfo.getServiceType(), serviceId, regionId, cityId),
                        CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(new ListViewContinuation(18, tariffVersionId));

        // Every step fills the same selection object: first the plan, then the options loaded by
        // TypedServiceOptionsTask. The last step returns the filled selection rather than the
        // options.
        return task
                .onSuccess(selection::setTariffPlan)
                .onSuccessTask(new TypedServiceOptionsTask(this, serviceTypeInfo, regionId, tariffVersionId, serviceId))
                .onSuccess(selection::setOptions)
                .onSuccess(t -> selection);
    }

    /**
     * Holds a service's chosen plan and options. Each setter takes a task, so a method reference
     * can serve as an onSuccess step.
     */
    public static final class TariffSelection {
        public TariffPlan tariffPlan;
        public Options options;

        public TariffPlan setTariffPlan(bolts.Task task) {
                TariffPlan tariffPlan = (TariffPlan) task.getResult();
                this.tariffPlan = tariffPlan;
                return tariffPlan;
        }

        public Options setOptions(bolts.Task task) {
                Options options = (Options) task.getResult();
                this.options = options;
                return options;
        }
    }

    /**
     * Like TariffSelection plus the service id, which loadTariffSelection sets before the chain
     * starts.
     */
    public static final class ServiceSelection {
        public int serviceId;
        public TariffPlan tariffPlan;
        public Options options;

        public TariffPlan setTariffPlan(bolts.Task task) {
        TariffPlan serviceTariffPlan = (TariffPlan) task.getResult();
        this.tariffPlan = serviceTariffPlan;
        return serviceTariffPlan;
        }

        public Options setOptions(bolts.Task task) {
        // The result is stored on the selection and returned for the next step.
        Options options = (Options) task.getResult();
        this.options = options;
        return options;
        }
    }

    public static final class MultiroomSelection {
        public List<MultiroomOption> multiroomOptions;

        public List<MultiroomOption> setMultiroomOptions(bolts.Task task) {
                multiroomOptions = (List<MultiroomOption>) task.getResult();
                return multiroomOptions;
        }
    }

    /**
     * setPackageOfferOptions returns the raw result typed as Object while storing it cast to a
     * map. A result that is not a Map fails the cast.
     */
    public static final class PackageSelection {
        public TariffPlan tariffPlan;
        public PackageOffer packageOffer;
        public Map<ServiceType, List<PackageOfferOption>> packageOfferOptions;

        public TariffPlan setTariffPlan(bolts.Task task) {
        tariffPlan = (TariffPlan) task.getResult();
        return tariffPlan;
        }

        public PackageOffer setPackageOffer(bolts.Task task) {
                packageOffer = (PackageOffer) task.getResult();
                return packageOffer;
        }

        public Object setPackageOfferOptions(bolts.Task task) {
                Object result2 = task.getResult();
                packageOfferOptions = (Map) result2;
                return result2;
        }
    }

    /**
     * Not final because ExtendedTariffSelection extends it. OrderDraft.keepWink stores the
     * subtype, and keepIptv stores the base type.
     */
    public static class TariffSelectionBase {
        public TariffPlan tariffPlan;
        public Options options;

        public TariffPlan setTariffPlan(bolts.Task task) {
                TariffPlan tariffPlan = (TariffPlan) task.getResult();
                this.tariffPlan = tariffPlan;
                return tariffPlan;
        }

        public Options setOptions(bolts.Task task) {
                Options options = (Options) task.getResult();
                this.options = options;
                return options;
        }
    }

    public static final class ExtendedTariffSelection extends TariffSelectionBase {
    }

    public static final class ProductTariffSelection {
        public TariffPlan tariffPlan;
        public Options options;

        public TariffPlan setTariffPlan(bolts.Task task) {
                TariffPlan tariffPlan = (TariffPlan) task.getResult();
                this.tariffPlan = tariffPlan;
                return tariffPlan;
        }

        public Options setOptions(bolts.Task task) {
                Options options = (Options) task.getResult();
                this.options = options;
                return options;
        }
    }

    public static final class DeviceSelection {
        public List<OrderDevice> orderDevices;

        public List<OrderDevice> setOrderDevices(bolts.Task task) {
                orderDevices = (List<OrderDevice>) task.getResult();
                return orderDevices;
        }
    }

    public static void applyIptvSelection(ServiceIptv serviceIptv, ProductBean product, TariffSelectionBase tariffSelectionBase, OrderInfoResponse orderInfoResponse) {
        // The plan is set even when it is null. tariffSelectionBase itself must not be null.
        serviceIptv.setTariff(tariffSelectionBase.tariffPlan);
        // The options must be an OptionsIptv, or the cast throws. Null options skip both
        // setOptionsIptv and all option matching below.
        OptionsIptv options = (OptionsIptv) tariffSelectionBase.options;
        if (options != null) {
            serviceIptv.setOptionsIptv(options);
        }

        Set<TariffPackage> addedPackages = serviceIptv.getSelectedPackages();
        Set<Subscription> addedSubscriptions = serviceIptv.getSelectedSubscriptions();
        Set<ExtraService> addedExtraServices = serviceIptv.getSelectedExtraServices();

        // techId may be null. A package, subscription or extra service then matches only if its
        // own techId is also null.
        Integer techId = product.service.getTechId();
        if (options != null) {
            List<OptionBean> optionBeans = product.options;
            if (optionBeans != null) {
                // Each selected option is matched to the first tariff entry with the same id
                OUT:
                for (OptionBean optionBean : optionBeans) {
                    // Search order for each option bean is plain or grouped options, then
                    // packages, subscriptions and extra services. continue OUT jumps to the next
                    // bean at the first hit, so an id found among the options is never also added
                    // as a package.
                    if (options.getOptions() != null) {
                        for (TariffOption tariffOption : options.getOptions()) {
                            if (tariffOption.isGroup()) {
                                for (TariffOption option : tariffOption.getOptions()) {
                                    // optionBean.id must not be null, because equals is called on
                                    // it.
                                    if (optionBean.id.equals(option.getId())) {
                                        serviceIptv.addOption(option);
                                        continue OUT;
                                    }
                                }
                            } else {
                                if (optionBean.id.equals(tariffOption.getId())) {
                                    serviceIptv.addOption(tariffOption);
                                    continue OUT;
                                }
                            }
                        }
                    }
                    if (options.getPackages() != null) {
                        for (final TariffPackage tariffPackage : options.getPackages()) {
                            if (optionBean.id.equals(tariffPackage.getId())) {
                                // A package with the right id but another techId is passed over,
                                // and the search goes on to later packages and the other kinds.
                                if (tariffPackage.getTechId() == null || tariffPackage.getTechId().equals(techId)) {
                                    addedPackages.add(tariffPackage);
                                    continue OUT;
                                }
                            }
                        }
                    }
                    if (options.getSubscriptions() != null) {
                        for (final Subscription subscription : options.getSubscriptions()) {
                            if (optionBean.id.equals(subscription.getId())) {
                                if (subscription.getTechId() == null || subscription.getTechId().equals(techId)) {
                                    addedSubscriptions.add(subscription);
                                    continue OUT;
                                }
                            }
                        }
                    }
                    if (options.getExtraServiceGroups() != null) {
                        for (ExtraServiceGroup group : options.getExtraServiceGroups()) {
                            for (ExtraService service : group.getServices()) {
                                if (optionBean.id.equals(service.getId())) {
                                    if (service.getTechId() == null || service.getTechId().equals(techId)) {
                                        addedExtraServices.add(service);
                                        continue OUT;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The technology is set from the product's tech id and the order info response, whether or
        // not any options were found.
        serviceIptv.setTechnology(Technology.getById(product.service.getTechId(), orderInfoResponse));
    }

    public final bolts.Task<ApplicationData> createApplication(final String orderId) {
        // Cancel the previous load before starting a new one
        subscriptions.cancel();
        // The new source replaces the field before the chain is built, so the next call cancels
        // this chain's token.
        bolts.CancellationToken cancellationToken = (subscriptions = new bolts.CancellationTokenSource()).getToken();
        // The same application object is passed to OrderServiceLoader, ApplicationBuilder and
        // checkPackageOffer.
        final NewApplication ea = new NewApplication();

        // Tracing the steps: loadHolder gets the installation payments, holder5 the order, holder6
        // the detail response, stepHolder the region, services the order settings, and serviceId2
        // the worker.
        final ResultHolder holder5 = new ResultHolder(null);
        final ResultHolder holder6 = new ResultHolder(null);
        ResultHolder orderHolder = new ResultHolder();
        final ResultHolder services = new ResultHolder();
        final ResultHolder stepHolder = new ResultHolder();
        final ResultHolder serviceId2 = new ResultHolder();
        final ResultHolder loadHolder = new ResultHolder();
        // ApplicationBuilder receives this object, and the final step returns it.
        final ApplicationData applicationData = new ApplicationData();

        // Steps share the holders, so reordering them changes what each step finds. Two steps run
        // with bolts.Task.UI_THREAD_EXECUTOR rather than the immediate executor, and that must be kept when moving them.
        bolts.Task task = provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(orderHolder::keep, cancellationToken)
                .onSuccessTask(t -> loadInstallationPayments(), cancellationToken)
                .onSuccessTask(t -> loadDetail(t, loadHolder, orderId), cancellationToken)
                .onSuccessTask(t -> applyDetail(t, holder5, holder6), cancellationToken)
                .onSuccessTask(t -> loadSettings(t, holder5, stepHolder), cancellationToken)
                .onSuccess(t -> keepSettings(t, services, serviceId2), cancellationToken)
                .onSuccessTask(new OrderServiceLoader(this, stepHolder, holder6, holder5, ea, orderHolder, loadHolder), cancellationToken)
                .onSuccess(new ApplicationBuilder(this, orderHolder, holder5, holder6, ea, applicationData, services, serviceId2), cancellationToken)
                .onSuccess(new ListViewContinuation(14, this), bolts.Task.UI_THREAD_EXECUTOR, cancellationToken)
                .onSuccessTask(t -> checkPackageOffer(t, holder5, ea, cancellationToken), bolts.Task.UI_THREAD_EXECUTOR, cancellationToken)
                .onSuccessTask(t -> backupApplication(), cancellationToken)
                .onSuccess(t -> applicationData, cancellationToken);

        // A cancelled token makes every later step skip, and the returned task ends cancelled. A
        // fault in any step likewise skips the rest, and the task ends with that error.
        return task;
    }

}
