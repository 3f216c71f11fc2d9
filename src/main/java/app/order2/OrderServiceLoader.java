/*
 * A bolts continuation that the `kind` field splits into two jobs. Kinds 0 and 1 hand the stored
 * arguments to ApplicationServicesInteractor's IPTV or Internet tariff method. Any other kind (the
 * second constructor sets 2) reads values that earlier tasks left in ResultHolders and fills the
 * NewApplication through the application repository. It then builds an OrderInteractor.OrderDraft
 * by starting one asynchronous chain for each recognised product service, plus package, discount,
 * device and seller chains. It returns a task that completes with that shared draft once all
 * chains have settled. Both constructors reuse the same fields with different meanings, so `kind`
 * decides how each field is cast in `then`.
 */
package app.order2;

import com.evrevex.mobileagent.io.bean.AddressBean;
import com.evrevex.mobileagent.io.bean.DeviceBean;
import com.evrevex.mobileagent.io.bean.DeviceCardBean;
import com.evrevex.mobileagent.io.bean.MobileBean;
import com.evrevex.mobileagent.io.bean.OrderBean;
import com.evrevex.mobileagent.io.bean.ProductBean;
import com.evrevex.mobileagent.io.bean.ServiceBean;
import com.evrevex.mobileagent.io.model.DeviceCondition;
import com.evrevex.mobileagent.io.model.DeviceInfo;
import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OptionsInternet;
import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.SaleAction;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.ServiceInternet;
import com.evrevex.mobileagent.io.model.ServiceIptv;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.ValidityPeriod;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.net.entity.GetApplicationDetailResponse;
import com.evrevex.mobileagent.net.entity.GetDiscountPackageRequest;
import com.evrevex.mobileagent.net.entity.GetMultiroomCostRequest;
import com.evrevex.mobileagent.net.entity.GetQuaviLiaRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;

import cache.CachePolicy;
import app.repository.ServiceRepository;
import app.holder.ResultHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * Every input is stored as a final field, so one instance can be chained as a continuation and the
 * work deferred until the earlier task finishes; `then` never reads its task argument.
 */
public final class OrderServiceLoader implements bolts.Continuation {
    // 0: apply IPTV options, 1: apply Internet options, 2: load the order's services
    public final int kind;
    /**
     * ApplicationServicesInteractor for kinds 0 and 1, OrderInteractor for kind 2; the cast in
     * `then` relies on this pairing.
     */
    public final Object context;
    /**
     * Holds the IPTV/Internet options result for kinds 0 and 1, or the Region result for kind 2.
     */
    public final ResultHolder optionsOrRegion;
    /**
     * Holds the flag result for kinds 0 and 1, or the GetApplicationDetailResponse result for kind
     * 2.
     */
    public final ResultHolder flagOrDetail;
    /**
     * Holds the technology result for kinds 0 and 1, or the OrderBean result for kind 2.
     */
    public final ResultHolder technologyOrOrder;
    /**
     * A ServiceType for kinds 0 and 1, or the NewApplication being filled for kind 2.
     */
    public final Serializable serviceTypeOrApplication;
    /**
     * A TariffPlan for kinds 0 and 1, or a ResultHolder with the OrderInfoResponse for kind 2.
     */
    public final Object planOrOrderInfo;
    /**
     * A ServiceTypeInfo for kinds 0 and 1, or a ResultHolder with a results List for kind 2.
     */
    public final Object infoOrResults;

    /**
     * Constructor for the tariff-applying kinds; `kind` must be 0 or 1, because any other value
     * routes `then` into the order path, which casts `context` to OrderInteractor.
     */
    public OrderServiceLoader(ApplicationServicesInteractor interactor,
                              ServiceType serviceType,
                              TariffPlan plan,
                              ResultHolder optionsResult,
                              ResultHolder flagResult,
                              ServiceTypeInfo info,
                              ResultHolder techResult,
                              int kind) {
        this.kind = kind;
        this.context = interactor;
        this.serviceTypeOrApplication = serviceType;
        this.planOrOrderInfo = plan;
        this.optionsOrRegion = optionsResult;
        this.flagOrDetail = flagResult;
        this.infoOrResults = info;
        this.technologyOrOrder = techResult;
    }

    /**
     * Constructor for the order-loading path; the holders are only dereferenced inside `then`, so
     * they may still be empty here as long as they are filled before the task this continues
     * finishes.
     */
    public OrderServiceLoader(OrderInteractor interactor,
                              ResultHolder regionHolder,
                              ResultHolder detailHolder,
                              ResultHolder orderHolder,
                              NewApplication application,
                              ResultHolder orderInfoHolder,
                              ResultHolder resultsHolder) {
        this.kind = 2;
        this.context = interactor;
        this.optionsOrRegion = regionHolder;
        this.flagOrDetail = detailHolder;
        this.technologyOrOrder = orderHolder;
        this.serviceTypeOrApplication = application;
        this.planOrOrderInfo = orderInfoHolder;
        this.infoOrResults = resultsHolder;
    }

    @Override
    public final Object then(bolts.Task task) {
        // Picks the job; case 0 and case 1 differ only in which interactor method receives the
        // same six arguments.
        switch (this.kind) {
            case 0:
                // The returned value, presumably a task, becomes the result of the continuation,
                // so the caller's chain waits on whatever applyIptvTariff returns.
                return ((ApplicationServicesInteractor) this.context).applyIptvTariff((ServiceType) this.serviceTypeOrApplication, (TariffPlan) this.planOrOrderInfo, this.optionsOrRegion, this.flagOrDetail, (ServiceTypeInfo) this.infoOrResults, this.technologyOrOrder);
            case 1:
                return ((ApplicationServicesInteractor) this.context).applyInternetTariff((ServiceType) this.serviceTypeOrApplication, (TariffPlan) this.planOrOrderInfo, this.optionsOrRegion, this.flagOrDetail, (ServiceTypeInfo) this.infoOrResults, this.technologyOrOrder);
            default: {
                // Order path: every holder value is read synchronously here, so all prerequisite
                // tasks must already have stored their results.
                OrderInteractor interactor3 = (OrderInteractor) this.context;

                Region region = (Region) this.optionsOrRegion.value;
                GetApplicationDetailResponse detailResponse = (GetApplicationDetailResponse) this.flagOrDetail.value;
                // The order must be present, because its fields are dereferenced unconditionally
                // below.
                OrderBean orderBean = (OrderBean) this.technologyOrOrder.value;

                ResultHolder orderInfoHolder = (ResultHolder) this.planOrOrderInfo;
                OrderInfoResponse orderInfoResponse = (OrderInfoResponse) orderInfoHolder.value;
                List list = (List) ((ResultHolder) this.infoOrResults).value;
                NewApplication newApplication = (NewApplication) this.serviceTypeOrApplication;
                // The application is filled before any draft chain is started, using the values
                // taken from the holders above.
                interactor3.applicationRepository.fillApplication(region, newApplication, detailResponse, orderInfoResponse, list);

                // The order-info holder is read again after fillApplication; this value drives
                // every directory, schema, condition and action lookup below.
                OrderInfoResponse orderInfoResponse2 = (OrderInfoResponse) orderInfoHolder.value;
                // Shared sink for every chain below: each chain ends in a draft keep method or
                // FieldSetCallback, and the returned task completes with this same instance.
                OrderInteractor.OrderDraft draft = new OrderInteractor.OrderDraft();

                // Boolean.TRUE.equals treats a null flag as false, so an order with no
                // web-component flag takes the full loading path.
                if (!Boolean.TRUE.equals(orderBean.isWebComponent)) {
                    // Region used only for the convergent check that decides whether a product is
                    // skipped.
                    Region orderRegion = orderBean.address.region;

                    // Collects the terminal task of every chain so one whenAll can wait for them
                    // all at the end.
                    ArrayList tasks = new ArrayList();
                    // Products whose service is null, or whose service id has no directory entry,
                    // start no chain.
                    for (ProductBean bean : orderBean.products) {
                        ServiceBean service = bean.service;
                        if (service != null) {
                            int serviceId = service.getServiceId();
                            ServiceDirectory directory = orderInfoResponse2.getServiceById(serviceId);
                            if (directory != null) {
                                ServiceType serviceType = directory.getServiceType();
                                // A product is skipped only when all three conditions hold: the
                                // order has a package offer id, its type is in FIXED_CONVERGENT,
                                // and the region is convergent. Example: nwPackageOfferId 5 with a
                                // convergent region and a fixed-convergent type is skipped; the
                                // same product with a null offer id is loaded.
                                if (orderBean.nwPackageOfferId == null
                                        || !ServiceType.FIXED_CONVERGENT.contains(serviceType)
                                        || !orderRegion.isConvergent()) {
                                    // The named service types are checked first; the typed-service
                                    // and SMART_HOUSE branches are reached only when none of them
                                    // match.
                                    if (serviceType == ServiceType.INTERNET) {

                                        // The product is looked up again by the category id of the
                                        // type info, not taken from the loop variable, so the
                                        // chain uses whichever product matches that category.
                                        ServiceTypeInfo info4 = ServiceTypeInfo.get(serviceType, orderInfoResponse2);
                                        OrderInteractor.TariffSelection localDraft = new OrderInteractor.TariffSelection();
                                        ServiceType serviceType2 = info4.getServiceType();
                                        // Expected to be found; its tarId and service are read
                                        // without a null check.
                                        ProductBean productBean = OrderInteractor.findProductByServiceId(orderBean, info4.getCategoryId());
                                        AddressBean address = orderBean.getAddress();
                                        String regionId = address.region.id;
                                        String cityId = address.city.id;
                                        boolean useMrfTariff = OrderInteractor.usesMrfTariff(orderBean);
                                        Long tarId = productBean.tarId;
                                        // A numeric tariff id becomes its decimal text, e.g. 1234L
                                        // becomes "1234"; a null tarId starts no loads, and the
                                        // selection reaches the draft empty.
                                        String tariffId = (tarId != null) ? String.valueOf(tarId) : null;
                                        Long tarVersionId = productBean.tarVersionId;
                                        ArrayList innerTasks = new ArrayList();
                                        // With no tariff id the list stays empty; whenAll on an
                                        // empty list completes at once, so keepInternet still
                                        // runs.
                                        if (tariffId != null) {
                                            bolts.Task tariffPlanTask = interactor3.loadTariffPlan(tariffId, useMrfTariff, serviceType2, productBean.service.serviceId, regionId, cityId);

                                            bolts.Task res1Task = tariffPlanTask.onSuccess(localDraft::setTariffPlan);

                                            // The options load starts only after the tariff plan
                                            // step succeeds and receives its result; Internet
                                            // options also take the tariff version id.
                                            bolts.Task res2Task = res1Task.onSuccessTask(t -> interactor3.loadInternetOptions(t, useMrfTariff, regionId, tariffId, tarVersionId));

                                            bolts.Task res3Task = res2Task.onSuccess(localDraft::setOptions);

                                            innerTasks.add(res3Task);
                                        }
                                        bolts.Task innerTask = bolts.Task.whenAll(innerTasks);

                                        // continueWith ignores whether the loads failed and yields
                                        // the local selection, so a failed plan or options load
                                        // leaves the selection partly filled instead of failing
                                        // the draft.
                                        bolts.Task outerTask = innerTask.continueWith(t -> localDraft);

                                        bolts.Task finalTask = outerTask.onSuccess(draft::keepInternet);

                                        tasks.add(finalTask);
                                    } else {
                                        // Declared outside the branches and assigned inside them,
                                        // so the variable is not effectively final and cannot be
                                        // captured by lambdas directly.
                                        String tariffId = null;
                                        // IPTV follows the Internet pattern, with a
                                        // TariffSelectionBase; its options step is an
                                        // IptvOptionsTask built with the tariff id but no tariff
                                        // version id.
                                        if (serviceType == ServiceType.IPTV) {
                                            ServiceTypeInfo info4 = ServiceTypeInfo.get(serviceType, orderInfoResponse2);
                                            OrderInteractor.TariffSelectionBase localDraft = new OrderInteractor.TariffSelectionBase();
                                            ServiceType serviceType2 = info4.getServiceType();
                                            ProductBean productBean = OrderInteractor.findProductByServiceId(orderBean, info4.getCategoryId());
                                            AddressBean address = orderBean.getAddress();
                                            String regionId = address.region.id;
                                            String cityId = address.city.id;
                                            boolean useMrfTariff = OrderInteractor.usesMrfTariff(orderBean);
                                            Long tarId = productBean.tarId;
                                            if (tarId != null) {
                                                tariffId = String.valueOf(tarId);
                                            }

                                            ArrayList innerTasks = new ArrayList();
                                            if (tariffId != null) {
                                                bolts.Task tariffPlanTask = interactor3
                                                        .loadTariffPlan(tariffId, useMrfTariff, serviceType2, productBean.service.serviceId, regionId, cityId);

                                                bolts.Task res1Task = tariffPlanTask.onSuccess(localDraft::setTariffPlan);

                                                // Used as the onSuccessTask continuation, so it
                                                // receives the task produced by setTariffPlan and
                                                // starts the options load only after the plan step
                                                // succeeds.
                                                IptvOptionsTask res2 = new IptvOptionsTask(interactor3, useMrfTariff, regionId, tariffId);
                                                bolts.Task optionsTask = res1Task.onSuccessTask(res2);

                                                bolts.Task res3Task = optionsTask.onSuccess(localDraft::setOptions);

                                                innerTasks.add(res3Task);
                                            }
                                            bolts.Task innerTask = bolts.Task.whenAll(innerTasks);

                                            // As in the Internet branch, the selection is passed
                                            // on even if the inner loads failed.
                                            bolts.Task callbackTask = innerTask.continueWith(t -> localDraft);

                                            bolts.Task finalTask = callbackTask.onSuccess(draft::keepIptv);

                                            tasks.add(finalTask);
                                        } else if (serviceType == ServiceType.WINK) {
                                            ServiceTypeInfo info4 = ServiceTypeInfo.get(serviceType, orderInfoResponse2);
                                            OrderInteractor.ExtendedTariffSelection localDraft = new OrderInteractor.ExtendedTariffSelection();
                                            ServiceType serviceType2 = info4.getServiceType();
                                            ProductBean productBean = OrderInteractor.findProductByServiceId(orderBean, info4.getCategoryId());
                                            AddressBean address = orderBean.getAddress();
                                            String regionId = address.region.id;
                                            String cityId = address.city.id;
                                            boolean useMrfTariff = OrderInteractor.usesMrfTariff(orderBean);
                                            Long tarId = productBean.tarId;
                                            if (tarId != null) {
                                                tariffId = String.valueOf(tarId);
                                            }
                                            Long tarVersionId = productBean.tarVersionId;

                                            ArrayList tariffTasks = new ArrayList();
                                            if (tariffId != null) {
                                                bolts.Task tariffTask = interactor3
                                                        .loadTariffPlan(tariffId, useMrfTariff, serviceType2, productBean.service.serviceId, regionId, cityId);

                                                bolts.Task res1Task = tariffTask.onSuccess(localDraft::setTariffPlan);

                                                // The tarVersionId captured here may be null even
                                                // when a tariff id exists; it is forwarded
                                                // unchanged.
                                                bolts.Task optionsTask = res1Task.onSuccessTask(t -> interactor3.loadWinkOptions(t, useMrfTariff, regionId, tarVersionId));

                                                bolts.Task res3Task = optionsTask.onSuccess(localDraft::setOptions);

                                                tariffTasks.add(res3Task);
                                            }
                                            bolts.Task innerTask = bolts.Task.whenAll(tariffTasks);

                                            bolts.Task res4Task = innerTask.continueWith(t -> localDraft);

                                            bolts.Task finalTask = res4Task.onSuccess(draft::keepWink);

                                            tasks.add(finalTask);
                                        } else if (serviceType == ServiceType.PSTN) {
                                            ServiceTypeInfo info4 = ServiceTypeInfo.get(serviceType, orderInfoResponse2);
                                            OrderInteractor.ProductTariffSelection localDraft = new OrderInteractor.ProductTariffSelection();
                                            ServiceType serviceType2 = info4.getServiceType();
                                            ProductBean productBean = OrderInteractor.findProductByServiceId(orderBean, info4.getCategoryId());
                                            AddressBean address = orderBean.getAddress();
                                            String regionId = address.region.id;
                                            Region.Mrf mrf = address.region.getMrf();
                                            String cityId = address.city.id;
                                            boolean useMrfTariff = OrderInteractor.usesMrfTariff(orderBean);
                                            Long tarId = productBean.tarId;
                                            if (tarId != null) {
                                                tariffId = String.valueOf(tarId);
                                            }

                                            ArrayList innerTasks = new ArrayList();
                                            if (tariffId != null) {
                                                bolts.Task tariffPlanTask = interactor3
                                                        .loadTariffPlan(tariffId, useMrfTariff, serviceType2, productBean.service.serviceId, regionId, cityId);

                                                bolts.Task res1Task = tariffPlanTask.onSuccess(localDraft::setTariffPlan);

                                                // Final copy of tariffId, because the original is
                                                // reassigned inside this branch and the lambda below
                                                // can only capture an effectively final variable.
                                                final String pstnTariffId = tariffId;
                                                bolts.Task optionsTask = res1Task.onSuccessTask(t -> interactor3.loadPstnOptions(t, useMrfTariff, regionId, pstnTariffId));

                                                bolts.Task res3Task = optionsTask.onSuccess(localDraft::setOptions);

                                                innerTasks.add(res3Task);
                                            }
                                            bolts.Task innerTask = bolts.Task.whenAll(innerTasks);

                                            bolts.Task innerTaskFinal = innerTask.continueWith(t -> localDraft);

                                            bolts.Task finalTask = innerTaskFinal.onSuccess(draft::keepPstn);

                                            tasks.add(finalTask);
                                        } else if (serviceType == ServiceType.GSM) {
                                            ServiceTypeInfo info4 = ServiceTypeInfo.get(serviceType, orderInfoResponse2);
                                            OrderInteractor.DeviceSelection outer = new OrderInteractor.DeviceSelection();
                                            info4.getServiceType();
                                            ProductBean productBean = OrderInteractor.findProductByServiceId(orderBean, info4.getCategoryId());
                                            bolts.Task tariffsTask;
                                            // With no mobile info the chain yields null, so
                                            // keepGsm receives null rather than an empty
                                            // DeviceSelection.
                                            if (CollectionUtils.isEmpty(productBean.service.getMobileInfo())) {
                                                tariffsTask = bolts.Task.forResult(null);
                                            } else {
                                                AddressBean address = orderBean.getAddress();
                                                String regionId = address.region.id;
                                                ArrayList res = new ArrayList();
                                                List<MobileBean> mobileInfos = productBean.service.getMobileInfo();
                                                bolts.Task innerTask;
                                                if (CollectionUtils.isEmpty(mobileInfos)) {
                                                    innerTask = bolts.Task.forResult(Collections.EMPTY_LIST);
                                                } else {
                                                    innerTask = interactor3.loadSimDevices(regionId, mobileInfos);
                                                }

                                                // The loaded devices are stored on the selection
                                                // only if loadSimDevices succeeds.
                                                bolts.Task responseTask = innerTask.onSuccess(outer::setOrderDevices);

                                                res.add(responseTask);
                                                // continueWith passes the selection on even if the
                                                // device load failed.
                                                tariffsTask = bolts.Task.whenAll(res).continueWith(t -> outer);
                                            }

                                            tasks.add(tariffsTask.onSuccess(draft::keepGsm));
                                        } else if (ServiceType.isMultiroom(serviceType)) {
                                            ServiceTypeInfo info4 = ServiceTypeInfo.get(serviceType, orderInfoResponse2);
                                            OrderInteractor.MultiroomSelection outer = new OrderInteractor.MultiroomSelection();

                                            ArrayList stages = new ArrayList();
                                            ProductBean productBean = OrderInteractor.findProductByServiceId(orderBean, info4.getCategoryId());
                                            ServiceBean multiroomService = productBean.service;

                                            String iptvNumberMainDevice = multiroomService.iptvNumberMultiroom;
                                            String techId = String.valueOf(multiroomService.techId);

                                            String dogovorTypeId;
                                            String tarVersionId;
                                            // An empty or missing main-device number leaves both
                                            // the contract type and the tariff version null in the
                                            // request.
                                            if (JsonStringUtils.isNotEmpty(iptvNumberMainDevice)) {
                                                // The IPTV product is found through the IPTV type
                                                // info's category id, not through the multiroom
                                                // product.
                                                ProductBean lastProduct = OrderInteractor.findProductByServiceId(orderBean, ServiceTypeInfo.get(ServiceType.IPTV, orderInfoResponse2).getCategoryId());
                                                if (lastProduct != null) {
                                                    Long ver = lastProduct.tarVersionId;
                                                    // E.g. a tariff version of 77L becomes "77"; a null
                                                    // version stays null.
                                                    tarVersionId = (ver != null) ? String.valueOf(ver) : null;

                                                    Integer dogovor = lastProduct.service.typeContractLira;
                                                    dogovorTypeId = (dogovor != null) ? String.valueOf(dogovor) : null;
                                                } else {
                                                    dogovorTypeId = null;
                                                    tarVersionId = null;
                                                }
                                            } else {
                                                dogovorTypeId = null;
                                                tarVersionId = null;
                                            }

                                            GetMultiroomCostRequest request = new GetMultiroomCostRequest();
                                            // The category id of the multiroom type info is sent
                                            // as the service id.
                                            request.setServiceId(String.valueOf(info4.getCategoryId()));
                                            request.setMainDevice(iptvNumberMainDevice);
                                            request.setDogovorTypeId(dogovorTypeId);
                                            // The tariff field of the request receives the IPTV
                                            // product's tariff version id.
                                            request.setTarId(tarVersionId);
                                            request.setTechId(techId);

                                            // The cost request always goes to the network, unlike
                                            // the package offer lookup, which uses
                                            // CACHE_ELSE_NETWORK.
                                            CachePolicy cachePolicy = CachePolicy.NETWORK_ONLY;
                                            bolts.Task cacheTask = interactor3.provider.load(request, cachePolicy);
                                            // continueWith hands setMultiroomOptions the finished
                                            // task even when the load faulted, so that method sees
                                            // failures as well as results.
                                            bolts.Task cacheHandled = cacheTask.continueWith(outer::setMultiroomOptions);

                                            stages.add(cacheHandled);

                                            bolts.Task outerTask = bolts.Task.whenAll(stages).continueWith(t -> outer);
                                            // The concrete service type is passed along, since
                                            // several types satisfy isMultiroom.
                                            bolts.Task tailTask = outerTask.onSuccess(t -> draft.keepMultiroom(t, serviceType));
                                            tasks.add(tailTask);
                                        } else if (directory.isTypedService()) {
                                            ServiceTypeInfo info4 = ServiceTypeInfo.getById(Integer.valueOf(serviceId), orderInfoResponse2);
                                            bolts.Task selectTask = interactor3.loadTariffSelection(orderBean, serviceId, info4);
                                            // serviceId is an effectively final local of this loop
                                            // iteration, so each lambda keeps its own id.
                                            tasks.add(selectTask.onSuccess(t -> draft.keepTypedService(serviceId, t)));
                                        } else if (serviceType == ServiceType.SMART_HOUSE) {
                                            ServiceTypeInfo info4 = ServiceTypeInfo.getById(Integer.valueOf(serviceId), orderInfoResponse2);
                                            bolts.Task selectTask = interactor3.loadTariffSelection(orderBean, serviceId, info4);
                                            // The result goes to a FieldSetCallback built with the
                                            // draft and selector 1 instead of a draft method
                                            // reference.
                                            tasks.add(selectTask.onSuccess(new FieldSetCallback(draft, 1)));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // first product of type 2, if any
                    Iterator productsLoop = orderBean.products.iterator();
                    ProductBean currentProduct;
                    // The loop stops at the first product whose typeProduct equals 2, or sets null
                    // once the iterator is exhausted. Null is tested before the unboxing
                    // comparison, so null types are passed over safely. Example: types [1, null,
                    // 2, 2] select the third product.
                    do {
                        if (!productsLoop.hasNext()) {
                            currentProduct = null;
                            break;
                        }

                        currentProduct = (ProductBean) productsLoop.next();
                    } while (currentProduct.typeProduct == null || currentProduct.typeProduct != 2);

                    bolts.Task packTask;
                    // && binds tighter than ||, so this reads as (type-2 product with a tariff id)
                    // OR (order has a package offer id). Example: no type-2 product but offer id 9
                    // still enters the package path.
                    if (currentProduct != null && currentProduct.tarId != null || orderBean.nwPackageOfferId != null) {
                        // Collects either the package offer and its options, or a tariff plan,
                        // depending on the branch below.
                        final OrderInteractor.PackageSelection holder = new OrderInteractor.PackageSelection();
                        AddressBean address = orderBean.getAddress();
                        Region outerRegion = address.region;
                        outerRegion.getMrf();
                        String regionId = outerRegion.id;
                        String cityId = address.city.id;

                        ArrayList taskHolder = new ArrayList();
                        Long offerId = orderBean.nwPackageOfferId;
                        ServiceRepository orderRepository = interactor3.packageOfferDataMapper;

                        bolts.Task packageOfferTask;
                        // A package offer id in a convergent region loads the offer itself; every
                        // other case falls back to matching a tariff plan among the packages for
                        // the order's services.
                        if (offerId != null && outerRegion.isConvergent()) {
                            String outerRegionId = outerRegion.getRegionId();
                            Long outerOfferId = orderBean.nwPackageOfferId;

                            GetQuaviLiaRequest getQuaviLiaRequest = new GetQuaviLiaRequest(outerRegionId, cityId);

                            CachePolicy cachePolicy = CachePolicy.CACHE_ELSE_NETWORK;
                            bolts.Task responseTask = orderRepository.provider.load(getQuaviLiaRequest, cachePolicy);
                            // Picks the offer whose id matches the order's package offer id out of
                            // the loaded response.
                            bolts.Task mapperTask = responseTask.onSuccess(t -> OrderInteractor.findPackageOffer(t, outerOfferId));

                            bolts.Task presenterTask = mapperTask.onSuccess(holder::setPackageOffer);

                            // Options are loaded only after the matched offer has been stored, and
                            // they receive the result of that step.
                            bolts.Task executorTaskHandler = presenterTask.onSuccessTask(interactor3::loadPackageOfferOptions);

                            packageOfferTask = executorTaskHandler.onSuccess(holder::setPackageOfferOptions);
                            taskHolder.add(packageOfferTask);
                        } else {
                            String tarId = String.valueOf(currentProduct != null ? currentProduct.tarId : null);
                            // Service ids from every product that has a service, regardless of
                            // type or tariff.
                            ArrayList<Integer> serviceIds = new ArrayList<>();
                            for (ProductBean product : orderBean.products) {
                                ServiceBean service = product.service;
                                if (service == null) {
                                    continue;
                                }
                                serviceIds.add(Integer.valueOf(service.serviceId));
                            }

                            packageOfferTask = orderRepository.loadPackages(regionId, cityId, serviceIds);
                            // The loaded result is treated as a List of TariffPlan and searched
                            // for the plan with the selected product's tariff id.
                            bolts.Task stateTask = packageOfferTask.onSuccess(t -> OrderInteractor.findTariffPlan((List<TariffPlan>) t.getResult(), tarId));

                            // The variable now points at the end of the chain; its earlier value
                            // only fed stateTask.
                            packageOfferTask = stateTask.onSuccess(holder::setTariffPlan);
                            taskHolder.add(packageOfferTask);
                        }

                        bolts.Task taskPack = bolts.Task.whenAll(taskHolder);
                        // Unlike the per-service chains, this uses onSuccess, so a failed package
                        // load skips keepPackage. The draft task still completes, because the
                        // final whenAll uses continueWith.
                        packTask = taskPack.onSuccess(t -> holder);
                    } else {
                        // With no type-2 tariff and no offer id, keepPackage receives null.
                        packTask = bolts.Task.forResult(null);
                    }

                    tasks.add(packTask.onSuccess(draft::keepPackage));

                    // Tariff ids of every product with a known, non-UNKNOWN service type, in
                    // product order, used for the discount request.
                    ArrayList productTariffs = new ArrayList();
                    for (ProductBean product : orderBean.products) {
                        ServiceBean productService = product.service;
                        if (productService == null) {
                            continue;
                        }
                        ServiceDirectory variableDirectory = orderInfoResponse2.getServiceById(productService.getServiceId());
                        if (variableDirectory != null && variableDirectory.getServiceType() != ServiceType.UNKNOWN) {
                            Long localVariable = product.tarId;

                            String localTarId = localVariable != null ? String.valueOf(localVariable) : null;
                            if (localTarId != null) {
                                productTariffs.add(localTarId);
                            }
                        }
                    }

                    bolts.Task resultTask;
                    // Discounts are requested only for two or more tariffs. Example: tariff ids 10
                    // and 20 produce the request ["10", "20"]; a single tariff yields null.
                    if (productTariffs.size() > 1) {
                        String[] dataList = (String[]) productTariffs.toArray(new String[0]);
                        GetDiscountPackageRequest discountPackageRequest = new GetDiscountPackageRequest(dataList);

                        resultTask = interactor3.provider.load(discountPackageRequest, null);
                    } else {
                        resultTask = bolts.Task.forResult(null);
                    }

                    // continueWith hands keepDiscounts the finished task even when the discount
                    // request faulted.
                    bolts.Task finalTask = resultTask.continueWith(draft::keepDiscounts);

                    tasks.add(finalTask);
                    // Device cards are converted synchronously into DeviceInfo.Holder objects;
                    // only the final hand-off to the draft goes through a task.
                    List<DeviceCardBean> cards = orderBean.deviceCardFact;
                    ArrayList deviceSet = new ArrayList();

                    if (CollectionUtils.isNotEmpty(cards)) {
                        for (DeviceCardBean deviceCard : cards) {
                            DeviceInfo.Holder holder = new DeviceInfo.Holder();
                            // Each holder gets a fresh random UUID, so two cards with identical
                            // data still produce distinct identifiers.
                            holder.setUuid(UUID.randomUUID().toString());

                            DeviceInfo deviceInfo = new DeviceInfo();
                            deviceInfo.setIdDevice(deviceCard.deviceId);
                            deviceInfo.setName(deviceCard.typeEquipmentName);

                            Integer deviceId = deviceCard.deviceId;
                            // The Integer device id is widened to a Long model id, e.g. 42 becomes
                            // 42L; null stays null.
                            Long modelIdOrNull = deviceId != null ? Long.valueOf((long) deviceId) : null;
                            deviceInfo.setModelId(modelIdOrNull);

                            deviceInfo.setModelName(deviceCard.modelEquipmentName);

                            Long conditionId = deviceCard.condition;
                            if (conditionId != null) {
                                // A condition id present on the card must exist in the order info,
                                // since the looked-up condition is dereferenced without a check.
                                DeviceCondition deviceCondition = orderInfoResponse2.getConditionById(conditionId.intValue());
                                deviceInfo.setConditionId(deviceCondition.getId());
                                deviceInfo.setCondition(deviceCondition);
                            }

                            Long paymentType = deviceCard.paymentType;
                            // A long payment type is narrowed to an Integer key for the lookup; a
                            // null payment type is passed on as null.
                            SaleSchema saleSchema = orderInfoResponse2.getSaleSchemaById(paymentType != null
                                    ? Integer.valueOf(paymentType.intValue()) : null);

                            DeviceInfo.TypeOfSale typeOfSale = saleSchema == null ? null : new DeviceInfo.TypeOfSale(
                                    saleSchema.getId(),
                                    saleSchema.getName(),
                                    saleSchema.getType()
                            );

                            // The initial fee is copied only for the MOUNTLY sale schema type.
                            if (saleSchema != null && saleSchema.getType() == SaleSchema.Type.MOUNTLY) {
                                deviceInfo.setInitialFee(deviceCard.initialFee);
                            }

                            deviceInfo.setPriceVersion(deviceCard.priceVersionId);
                            holder.setDeviceInfo(deviceInfo);

                            DeviceInfo.DevicePay devicePay = new DeviceInfo.DevicePay();
                            devicePay.setTypeOfSale(typeOfSale);

                            Price priceHolder = new Price();
                            if (saleSchema != null) {
                                priceHolder.setSchema(saleSchema.getId());
                                priceHolder.setSchemaName(saleSchema.getName());
                                priceHolder.setSchemaType(saleSchema.getType());
                            }
                            priceHolder.setCost(deviceCard.cost);
                            priceHolder.setFee(deviceCard.fee);
                            priceHolder.setCostInit(deviceCard.costInit);
                            // The card's fee fills both the plain fee and the
                            // fee-with-initial-payment fields of the price.
                            priceHolder.setFeeWithInit(deviceCard.fee);

                            devicePay.setPrice(priceHolder);

                            Long feeVal = deviceCard.fee;
                            // Missing fee or cost default to 0, e.g. a null fee becomes 0L on the
                            // payment.
                            devicePay.setFee(feeVal != null ? feeVal : 0L);
                            Long costId = deviceCard.cost;
                            devicePay.setCost(costId != null ? costId : 0L);

                            // An action id with no matching sale action leaves the action fields
                            // unset.
                            SaleAction saleAction = orderInfoResponse2.getSaleActionById(deviceCard.actionId);
                            if (saleAction != null) {
                                devicePay.setActionId(saleAction.getId());
                                devicePay.setActionName(saleAction.getName());
                            }

                            holder.setDevicePay(devicePay);

                            Guarantee guarantee;
                            DeviceBean.AddServiceInfo addServiceInfo = deviceCard.addServiceInfo;
                            // A guarantee is built only when the card has add-service info with a
                            // price version id; otherwise the holder gets null.
                            if (addServiceInfo != null && addServiceInfo.getPriceVersionId() != null) {
                                Price addPriceHolder = new Price();

                                addPriceHolder.setCost(addServiceInfo.getCost());
                                addPriceHolder.setFee(addServiceInfo.getFee());
                                addPriceHolder.setSchema(addServiceInfo.getSchemaId());

                                SaleSchema addSaleSchemaById = orderInfoResponse2.getSaleSchemaById(addServiceInfo.getSchemaId());
                                if (addSaleSchemaById != null) {
                                    addPriceHolder.setSchemaName(addSaleSchemaById.getName());
                                    addPriceHolder.setSchemaType(addSaleSchemaById.getType());
                                }

                                Integer addServiceId = addServiceInfo.getId();
                                String addServiceName = addServiceInfo.getName();
                                // The validity period is resolved from the code stored on the
                                // add-service info.
                                ValidityPeriod validityPeriodByCode = orderInfoResponse2.getValidityPeriodByCode(addServiceInfo.getValidityPeriod());
                                Long deviceId1 = deviceCard.equipmentTypeId;
                                Long addPriceVersionId = addServiceInfo.getPriceVersionId();
                                Long deviceVersionId = deviceCard.condition;

                                guarantee = new Guarantee(
                                        addServiceId,
                                        addServiceName,
                                        validityPeriodByCode,
                                        deviceId1,
                                        addPriceHolder,
                                        addPriceVersionId,
                                        deviceVersionId
                                );
                            } else {
                                guarantee = null;
                            }

                            holder.setGuarantee(guarantee);
                            deviceSet.add(holder);
                        }
                    }

                    // Moving the holders into a HashSet drops the card order; whether any holders
                    // merge depends on DeviceInfo.Holder equality.
                    HashSet uniqueDeviceSet = new HashSet(deviceSet);
                    // forResult returns an already-completed task, so the FieldSetCallback step
                    // runs without waiting on any load.
                    bolts.Task future = bolts.Task.forResult(uniqueDeviceSet);

                    // Built with the draft and selector 0, in contrast with selector 1 used for
                    // SMART_HOUSE.
                    FieldSetCallback dbTask = new FieldSetCallback(draft, 0);
                    bolts.Task dbTasks = future.onSuccess(dbTask);

                    tasks.add(dbTasks);

                    // The seller is loaded on both paths; continueWith lets keepSeller receive the
                    // finished task even when the load fails.
                    bolts.Task seller = interactor3.loadSupervisorSeller(orderBean);

                    bolts.Task supervisorSeller = seller.continueWith(draft::keepSeller);

                    tasks.add(supervisorSeller);

                    // Every chain collected above ends in the draft, the same final step as the
                    // web-component path.
                    return bolts.Task.whenAll(tasks).continueWith(t -> draft);

                } else {
                    // Web-component orders skip all service, package, discount and device loading;
                    // only the seller is stored on the draft.
                    ArrayList tasks = new ArrayList();

                    bolts.Task orderSeller = interactor3.loadSupervisorSeller(orderBean);

                    bolts.Task supervisorHighlighter = orderSeller.continueWith(draft::keepSeller);

                    tasks.add(supervisorHighlighter);

                    bolts.Task sequenceTask = bolts.Task.whenAll(tasks);

                    // continueWith makes the returned task yield the draft even if the seller
                    // chain failed.
                    return sequenceTask.continueWith(t -> draft);

                }
            }
        }
    }
}
