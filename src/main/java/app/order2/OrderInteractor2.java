package app.order2;

import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderSaveResult;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequest;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import app.view.PresenterTaskCallback;
import app.checks.CheckResultMapper;
import app.concurrent.ThreadPools;
import app.data.RequestCache;
import app.task.DispatchTask;
import app.equipment.view.PresenterTask;
import app.clientservice.ServiceOptionsFunction;
import app.productsearch.ResultHandler;
import app.mapping2.OrderMapper;
import app.messages2.TextMessage;
import app.navigation.MainNavigator;
import app.presenter.PresenterContinuation;
import app.providers.OrderOfflineMapper;
import app.repository.ApplicationRepository;
import app.repository.OfflineOrderRepository;
import app.repository.OrderRepository;
import app.repository.RegionRepository;
import app.repository.RepositoryStep;
import app.results.SaveResultContinuation;
import app.routelist6.RouteListHouseRepository;
import app.ui.AppProperties;
import app.ui.ApplicationTask;
import cache.CachePolicy;
import ru.rt.webcomponent.WebComponentSDK;

/**
 * Coordinates order work around the application held by applicationRepository. All collaborators
 * are injected once and never reassigned.
 */
public final class OrderInteractor2 {
    public final RequestCache provider;
    public final ApplicationRepository applicationRepository;
    public final OrderRepository applicationsRepository;
    public final RegionRepository directoryRepository;
    public final OfflineOrderRepository orderOfflineRepository;
    public final OrderMapper orderDataMapper;
    public final OrderOfflineMapper orderOfflineDataMapper;
    public final InstallationPaymentsLoader installationPaymentInteractor;
    public final TechCapabilityInteractor technicalCapabilityInteractor;
    public final NewApplication newApplication;
    public final OrderInteractor equipmentInteractor;
    public final ApplicationServicesInteractor applicationDetailInteractor;
    public final RouteListHouseRepository servicesInteractor;
    public final OrderInfoInteractor routeListInteractor;
    public final ApplicationChecks orderInfoInteractor;
    public final TechnicalCapabilityHolder creditControlCheckInteractor;
    public final WebComponentSDK webComponentSdk;
    public final MainNavigator appSdk;

    /**
     * Copy-on-write, so listeners can be added or removed while another thread iterates them, with
     * no ConcurrentModificationException. Each change copies the array, which suits rare
     * registration and frequent reads.
     */
    public final CopyOnWriteArrayList<ResultListener> listeners = new CopyOnWriteArrayList<>();

    public OrderInteractor2(RequestCache provider,
                            ApplicationRepository applicationRepository,
                            OrderRepository applicationsRepository,
                            RegionRepository directoryRepository,
                            OfflineOrderRepository orderOfflineRepository,
                            OrderMapper orderDataMapper,
                            OrderOfflineMapper orderOfflineDataMapper,
                            InstallationPaymentsLoader installationPaymentInteractor,
                            TechCapabilityInteractor technicalCapabilityInteractor,
                            OrderInteractor equipmentInteractor,
                            ApplicationServicesInteractor applicationDetailInteractor,
                            RouteListHouseRepository servicesInteractor,
                            OrderInfoInteractor routeListInteractor,
                            ApplicationChecks orderInfoInteractor,
                            TechnicalCapabilityHolder creditControlCheckInteractor,
                            WebComponentSDK nrfsCheckInteractor,
                            MainNavigator sdk) {
        this.provider = provider;
        this.applicationRepository = applicationRepository;
        this.applicationsRepository = applicationsRepository;
        this.directoryRepository = directoryRepository;
        this.orderOfflineRepository = orderOfflineRepository;
        this.orderDataMapper = orderDataMapper;
        this.orderOfflineDataMapper = orderOfflineDataMapper;
        this.installationPaymentInteractor = installationPaymentInteractor;
        this.technicalCapabilityInteractor = technicalCapabilityInteractor;
        // Captures the repository's application reference at construction. If the repository later
        // holds another application, this field keeps the old one, while the methods below read
        // applicationRepository.application at call time.
        newApplication = applicationRepository.application;
        this.equipmentInteractor = equipmentInteractor;
        this.applicationDetailInteractor = applicationDetailInteractor;
        this.servicesInteractor = servicesInteractor;
        this.routeListInteractor = routeListInteractor;
        this.orderInfoInteractor = orderInfoInteractor;
        this.creditControlCheckInteractor = creditControlCheckInteractor;
        this.webComponentSdk = nrfsCheckInteractor;
        this.appSdk = sdk;
    }

    /**
     * Runs the credit-control indicator check only when ApplicationChecks says it is required and
     * the skip rule below allows it. Otherwise the preset bolts.Task.forResult(null) task stands in for the check
     * result.
     */
    public bolts.Task<ControlIndicatorInfo> checkControlIndicators(NewApplication application, AppProperties appProperties,
                                                             final boolean isByUserAction) {
        ApplicationChecks checks = orderInfoInteractor;
        bolts.Task indicatorsTask;
        if (!ApplicationChecks.isCheckRequired(application, appProperties)) {
            indicatorsTask = bolts.Task.forResult(null);
        } else {
            // Without a user action the check runs only for existing indicator info whose parameters did not change
            boolean skip = false;
            if (!isByUserAction) {
                ControlIndicatorInfo info = application.getControlIndicatorInfo();
                if (info == null) {
                    skip = true;
                } else {
                    Map<String, Object> params = info.getParams();
                    // Null stored params never cause a skip, so the check also runs when earlier
                    // info recorded no parameters.
                    skip = params != null && !params.equals(ApplicationChecks.buildRequest(application).getParams());
                }
            }
            if (skip) {
                indicatorsTask = bolts.Task.forResult(null);
            } else {
                // Built again from the same application as the request used in the comparison
                // above, so both describe the same parameters.
                CheckCreditControlsRequest request = ApplicationChecks.buildRequest(application);
                // The flag is true only for automatic checks, so user-triggered and automatic
                // checks get different cache policies.
                CachePolicy cachePolicy = CachePolicy.of(!isByUserAction);
                // The network call is bounded by the configured timeout on the checks' scheduler.
                // CreditCheckStep receives the same request object that was sent.
                indicatorsTask = TaskUtils.withTimeout(
                                checks.provider.execute(request, cachePolicy).continueWith(new CheckResultMapper(2)),
                                checks.config.network.timeout(), checks.scheduler.get())
                        .onSuccess(new CreditCheckStep(checks, application, request, 1));
            }
        }
        // Skipped, not-required and executed paths all end in ControlIndicatorCallback, which also
        // receives isByUserAction.
        return indicatorsTask.onSuccess(new ControlIndicatorCallback(this, application, isByUserAction), ThreadPools.diskCacheFactory, null);
    }

    /**
     * A fresh holder per call is shared by RegionApplyMapper, ChainedStep and
     * OrderSaveContinuation, so overlapping saves never share stored state. The step order is
     * fixed, and later steps see what earlier ones left in the holder.
     */
    public bolts.Task<OrderSaveResult> saveOrder(AppProperties appProperties, ConfirmResults confirmResults) {
        final app.holder.ResultHolder holder = new app.holder.ResultHolder();
        return bolts.Task.forResult(applicationRepository.application)
                .onSuccessTask(new RegionApplyMapper(holder, 2))
                .onSuccessTask(new ActionFilter(this, appProperties, confirmResults))
                .onSuccessTask(new ChainedStep(this, holder, appProperties, confirmResults, 0))
                .onSuccessTask(new OrderSaveTask(this, 2))
                .onSuccessTask(new OrderSaveContinuation(this, holder, 1))
                .onSuccessTask(new OrderPlanContinuation(this, 1))
                .onSuccessTask(new ApplicationIdLookup(this, 1), ThreadPools.diskCacheFactory, null);
    }

    /**
     * Uses a fresh holder per call, given to PresenterContinuation before ApplicationIdLookup
     * runs.
     */
    public bolts.Task loadOrderStatus() {
        app.holder.ResultHolder holder = new app.holder.ResultHolder();
        return bolts.Task.forResult(applicationRepository.application)
                .onSuccess(new PresenterContinuation(16, holder))
                .onSuccessTask(new ApplicationIdLookup(this, 0))
                .onSuccess(new PresenterTask(20, this), bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * The four holders are handed to several steps in turn. Reordering the steps changes which
     * step sees which stored value.
     */
    public bolts.Task<Boolean> checkOrderReadiness() {
        app.holder.ResultHolder firstHolder = new app.holder.ResultHolder();
        app.holder.ResultHolder secondHolder = new app.holder.ResultHolder();
        app.holder.ResultHolder thirdHolder = new app.holder.ResultHolder();
        app.holder.ResultHolder fourthHolder = new app.holder.ResultHolder();
        return bolts.Task.forResult(applicationRepository.application)
                .onSuccess(new ResponseStoreStep(firstHolder, 3))
                .onSuccessTask(new RepositoryStep(applicationRepository, 1))
                .onSuccess(new EquipmentStateTask(secondHolder, thirdHolder, 2))
                .onSuccessTask(new PresenterTaskCallback(12, applicationRepository, firstHolder))
                .onSuccessTask(new DispatchTask(16, applicationRepository, fourthHolder), ThreadPools.diskCacheFactory, null)
                .onSuccess(new ApplicationStep(applicationRepository, firstHolder, thirdHolder, fourthHolder, 2))
                .onSuccess(new ApplicationTask(applicationRepository, thirdHolder, secondHolder, firstHolder, 1))
                .onSuccessTask(new ResultHandler(27, applicationRepository))
                .continueWithTask(new RepositoryStep(applicationRepository, 0))
                .onSuccessTask(new OrderSaveTask(this, 0))
                .onSuccess(new ServiceOptionsFunction(3));
    }

    /**
     * Fires the chain without returning it, so callers cannot observe completion or failure. The
     * holder links OrderSaveContinuation to RegionApplyMapper.
     */
    public void cancelPending() {
        final app.holder.ResultHolder holder = new app.holder.ResultHolder();
        bolts.Task.forResult(applicationRepository.application)
                .onSuccessTask(new OrderSaveContinuation(this, holder, 0))
                .onSuccess(new RegionApplyMapper(holder, 1), bolts.Task.UI_THREAD_EXECUTOR, null);
    }


    /**
     * Combines the order info with the region of the offline order's address.
     * offlineOrder.getAddress() must be non-null, or a NullPointerException is thrown before any
     * task starts.
     */
    public bolts.Task<OrderSaveResult> saveOfflineOrder(OrderOffline offlineOrder) {
        app.holder.ResultHolder holder = new app.holder.ResultHolder();
        return TaskUtils.zip2(routeListInteractor.orderInfoRepository.getOrderInfo(),
                directoryRepository.getRegionById(offlineOrder.getAddress().getRegion()))
                .onSuccessTask(new ResultStoreStep(holder, 0))
                .onSuccess(new PresenterTaskCallback(5, this, offlineOrder))
                .onSuccess(new DispatchTask(2, this, holder))
                .onSuccessTask(new OrderSaveStep(this, 0))
                .onSuccessTask(new SaveResultContinuation(6))
                .onSuccessTask(new app.listeners.PresenterTask(5, this, offlineOrder))
                .onSuccessTask(new OrderSaveTask(this, 1), ThreadPools.diskCacheFactory, null);
    }

    /**
     * Receives a TextMessage produced by order operations.
     */
    public interface ResultListener {
        void onResult(TextMessage message);
    }
}
