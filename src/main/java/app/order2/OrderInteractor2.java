/*
 * Runs the order flows of the application held by ApplicationRepository as chains of bolts tasks:
 * the credit-control indicator check, the online save with its confirmations, the status reload,
 * the offline save and the draft kept on the device. ResultHolder objects carry a value that a
 * later step needs after an intermediate step has replaced the task result, such as the
 * application or the order info. A confirmation fails its task by throwing a ConfirmMessage or
 * TextMessage, and later onSuccess steps are then skipped, so a save stops at the first unmet
 * condition.
 */
package app.order2;

import com.evrevex.mobileagent.io.model.ConfirmResults;
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.OrderSaveResult;
import com.evrevex.mobileagent.io.model.offline.OrderOffline;
import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequest;
import com.evrevex.mobileagent.util.TaskUtils;
import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.ControlError;
import com.evrevex.mobileagent.io.model.ControlIndicatorAccount;
import com.evrevex.mobileagent.io.model.CreditControlsResult;
import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory;
import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequestKt;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;

import app.ui.AppFeature;
import com.evrevex.mobileagent.io.model.Capability;
import java.util.Collections;
import com.evrevex.mobileagent.io.bean.order.save.CommonInfoBean;
import com.evrevex.mobileagent.io.model.Confirm;
import app.messages2.ConfirmMessage;
import com.evrevex.mobileagent.io.model.ConfirmType;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.util.DateUtils;
import ru.rt.webcomponent.ExtensionsKt;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.net.entity.routelist.GetOrderPlanRequest;
import java.util.HashMap;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NrfsAggregateStatus;
import com.evrevex.mobileagent.io.bean.order.save.OrderBean;
import com.evrevex.mobileagent.net.entity.order.OrderSaveRequest;
import com.evrevex.mobileagent.io.bean.order.save.PocTechPoss;
import app.data.RamDataSource;
import cache.RequestSigner;
import app.holder.ResultHolder;
import com.evrevex.mobileagent.io.model.Service;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import bolts.Task;
import com.evrevex.mobileagent.io.model.TechCapability;
import com.evrevex.mobileagent.io.model.TechCapabilityData;
import com.evrevex.mobileagent.io.model.TechnologyInfo;
import org.javatuples.Quartet;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ApplicationData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import app.concurrent.ThreadPools;
import app.data.RequestCache;
import app.mapping2.OrderMapper;
import app.messages2.TextMessage;
import app.navigation.MainNavigator;
import app.providers.OrderOfflineMapper;
import app.repository.ApplicationRepository;
import app.repository.OfflineOrderRepository;
import app.repository.OrderRepository;
import app.repository.RegionRepository;
import app.routelist6.RouteListHouseRepository;
import app.ui.AppProperties;
import cache.CachePolicy;
import ru.rt.webcomponent.WebComponentSDK;

public final class OrderInteractor2 {
    /**
     * Request loader that sends the save request and whose RAM data source is pruned of order
     * plans after a save.
     */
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
    /**
     * Holds the route-list house repository; finishSave sets a flat's state through it.
     */
    public final RouteListHouseRepository servicesInteractor;
    /**
     * Holds an OrderInfoInteractor; saveOfflineOrder loads the order info through its application
     * repository.
     */
    public final OrderInfoInteractor routeListInteractor;
    /**
     * Holds the ApplicationChecks that supplies the credit-control rules, its provider and the
     * order info loaded in buildOrder and checkControlIndicators.
     */
    public final ApplicationChecks orderInfoInteractor;
    /**
     * Holds the TechnicalCapabilityHolder whose interactor loads the capability for the NRFS check
     * in confirmIfEmpty.
     */
    public final TechnicalCapabilityHolder creditControlCheckInteractor;
    /**
     * Taken from the nrfsCheckInteractor parameter; buildOrder uses it to export the POC when the
     * web component feature is granted.
     */
    public final WebComponentSDK webComponentSdk;
    /**
     * Its origin decides in finishSave whether a route-list flat is marked as ordered.
     */
    public final MainNavigator appSdk;

    /**
     * Copy-on-write, so iteration walks a snapshot and needs no lock while listeners are added or
     * removed from another thread.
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
        // Copies the repository's application reference once at construction. The chains below
        // read applicationRepository.application at call time instead, so they see a later
        // replacement and this field does not.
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
        // The checks object supplies the static rules, the provider of the credit-control request
        // and the order info interactor used below.
        ApplicationChecks checks = orderInfoInteractor;
        bolts.Task indicatorsTask;
        // Without upselling the chain still ends in ControlIndicatorCallback, only with a null
        // indicator result.
        if (!ApplicationChecks.isUpsellingAvailable(application, appProperties)) {
            indicatorsTask = bolts.Task.forResult(null);
        } else {
            // Without a user action the check runs only for existing indicator info whose parameters did not change
            boolean skip = false;
            // With a user action skip stays false, so the check runs. Without one: no stored info
            // skips it; stored params {a=1} against rebuilt params {a=2} skip it; equal params or
            // null stored params run it.
            if (!isByUserAction) {
                ControlIndicatorInfo info = application.getControlIndicatorInfo();
                if (info == null) {
                    skip = true;
                } else {
                    Map<String, Object> params = info.getParams();
                    skip = params != null && !params.equals(ApplicationChecks.buildCreditControlsRequest(application).getParams());
                }
            }
            if (skip) {
                indicatorsTask = bolts.Task.forResult(null);
            } else {
                CheckCreditControlsRequest request = ApplicationChecks.buildCreditControlsRequest(application);
                // The cache flag is the negation of isByUserAction, so a user-started check passes
                // false and a background one passes true.
                CachePolicy cachePolicy = CachePolicy.of(!isByUserAction);
                // The credit-control load and the order info load run in parallel. In the zipped
                // pair the first value is the finished load task, hence getValue0().getResult(),
                // and the second is the order info itself.
                indicatorsTask = TaskUtils.zip2(checks.getProvider().load(request, cachePolicy),
                                checks.getOrderInfoInteractor().applicationRepository.loadOrderInfo())
                        .onSuccess(task -> creditControlsInfo(checks, application, request,
                                task.getResult().getValue0().getResult(), task.getResult().getValue1()));
            }
        }
        // ControlIndicatorCallback receives this interactor, the application and the user-action
        // flag, and runs on the disk-cache pool whichever of the three branches built the task.
        return indicatorsTask.onSuccess(new ControlIndicatorCallback(this, application, isByUserAction), ThreadPools.diskCacheFactory, null);
    }

    /**
     * The outcome of the credit-control check: the error codes, the accounts found for the
     * application's account and the installment limit decide the indicator of the order info.
     */
    public static ControlIndicatorInfo creditControlsInfo(ApplicationChecks checks, NewApplication application,
            CheckCreditControlsRequest request, CheckCreditControlsRequest.CreditControlsResultEntity result,
            OrderInfoResponse orderInfo) {
        // filteredResult is the result filtered by the application's account and drives the
        // account checks. The unfiltered creditResult supplies the errors, the installment sums
        // and the accounts stored in the info.
        CreditControlsResult creditResult = CheckCreditControlsRequestKt.toDomain(result);
        // Throws a NullPointerException at once when no order info was loaded, before any
        // classification is done.
        kotlin.jvm.internal.Intrinsics.checkNotNull(orderInfo);
        checks.getClass();
        Account account = application.getAccount();
        // An application without an account is filtered by a new empty Account rather than by
        // null.
        CreditControlsResult filteredResult = creditResult.filterByAccount(account == null ? new Account() : account);
        Iterable<ControlError> errors = (Iterable) creditResult.getErrors();
        kotlin.Pair outcome;
        // Two labelled blocks pick the outcome. A break out of l1 means the error codes alone
        // decided it, and a break out of l2 falls through to the account checks below.
        l1: {
            l2: {
                // Errors other than code "10" are classified by the set of their codes
                if (!(errors instanceof Collection) || !((Collection) errors).isEmpty()) {
                    Iterator<ControlError> iterator = errors.iterator();
                    // Skips errors whose code is "10". If every error has that code the loop
                    // breaks out of l2 and the accounts decide; otherwise the first other code
                    // leads to the code-set test below.
                    do {
                        if (!iterator.hasNext()) {
                            break l2;
                        }
                    } while (kotlin.jvm.internal.Intrinsics.areEqual(iterator.next().getCode(), "10"));
                    // Collects the non-null codes. toSet drops duplicates, so codes "12", "12",
                    // "15" compare as the set {12, 15}.
                    ArrayList list = new ArrayList<>();
                    for (ControlError error : errors) {
                        String code = error.getCode();
                        if (code != null) {
                            list.add(code);
                        }
                    }
                    Set codes = kotlin.collections.CollectionsKt.toSet(list);
                    // Seven exact code sets are accepted: {13}, {15}, {16}, {12,13}, {12,15},
                    // {12,15,16} and {15,16}. Any other set, for example {10,13} or {12,16}, gives
                    // the Error indicator with no message.
                    if (!codes.equals(kotlin.collections.SetsKt.setOf("13")) && !codes.equals(kotlin.collections.SetsKt.setOf("15"))
                            && !codes.equals(kotlin.collections.SetsKt.setOf("16"))
                            && !codes.equals(kotlin.collections.SetsKt.setOf((Object[]) new String[]{"12", "13"}))
                            && !codes.equals(kotlin.collections.SetsKt.setOf((Object[]) new String[]{"12", "15"}))
                            && !codes.equals(kotlin.collections.SetsKt.setOf((Object[]) new String[]{"12", "15", "16"}))
                            && !codes.equals(kotlin.collections.SetsKt.setOf((Object[]) new String[]{"15", "16"}))) {
                        ControlIndicatorDirectory.ItemType type = ControlIndicatorDirectory.ItemType.Error;
                        outcome = new kotlin.Pair<>(type, java.util.Collections.emptyList());
                        break l1;
                    }
                    // For an accepted set the installment limit decides. Within it the outcome is
                    // NewClient, otherwise NotPassed, each with its own fixed text.
                    if (ApplicationChecks.isWithinCreditLimit(application, creditResult.getAllowInstallmentSum())) {
                        ControlIndicatorDirectory.ItemType type = ControlIndicatorDirectory.ItemType.NewClient;
                        List messages = kotlin.collections.CollectionsKt.listOf(new TextMessage("\u041d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u0430 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f \u043f\u043e \u041b\u0421 \u041a\u043b\u0438\u0435\u043d\u0442\u0430. \u0411\u0443\u0434\u0435\u0442 \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u043e \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u043a\u0430\u043a \u0434\u043b\u044f \u043d\u043e\u0432\u043e\u0433\u043e \u041a\u043b\u0438\u0435\u043d\u0442\u0430."));
                        outcome = new kotlin.Pair<>(type, messages);
                        break l1;
                    }
                    ControlIndicatorDirectory.ItemType type = ControlIndicatorDirectory.ItemType.NotPassed;
                    List messages = kotlin.collections.CollectionsKt.listOf(new TextMessage("\u041d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u0430 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f \u043f\u043e \u041b\u0421 \u041a\u043b\u0438\u0435\u043d\u0442\u0430. \u0411\u0443\u0434\u0435\u0442 \u0432\u044b\u043f\u043e\u043b\u043d\u0435\u043d\u043e \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 \u043a\u0430\u043a \u0434\u043b\u044f \u043d\u043e\u0432\u043e\u0433\u043e \u041a\u043b\u0438\u0435\u043d\u0442\u0430. \u041f\u0440\u0435\u0432\u044b\u0448\u0435\u043d\u0430 \u0434\u043e\u043f\u0443\u0441\u0442\u0438\u043c\u0430\u044f \u0441\u0443\u043c\u043c\u0430 \u0440\u0430\u0441\u0441\u0440\u043e\u0447\u0435\u043a."));
                    outcome = new kotlin.Pair<>(type, messages);
                    break l1;
                }
            }
            // Account checks, reached with no errors or only code "10" errors. No accounts at all,
            // or none left after the account filter, both give Error with the same text.
            if (CollectionUtils.isEmpty((Collection) creditResult.getControlIndicatorAccounts())) {
                ControlIndicatorDirectory.ItemType type = ControlIndicatorDirectory.ItemType.Error;
                List messages = kotlin.collections.CollectionsKt.listOf(new TextMessage("\u041d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u0430 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f \u043f\u043e \u041b\u0421 \u041a\u043b\u0438\u0435\u043d\u0442\u0430"));
                outcome = new kotlin.Pair<>(type, messages);
            } else if (CollectionUtils.isEmpty((Collection) filteredResult.getControlIndicatorAccounts())) {
                ControlIndicatorDirectory.ItemType type = ControlIndicatorDirectory.ItemType.Error;
                List messages = kotlin.collections.CollectionsKt.listOf(new TextMessage("\u041d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u0430 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f \u043f\u043e \u041b\u0421 \u041a\u043b\u0438\u0435\u043d\u0442\u0430"));
                outcome = new kotlin.Pair<>(type, messages);
            } else {
                List<ControlIndicatorAccount.FlagValue> errorFlags = filteredResult.getErrorFlags();
                // A failed filtered result with error flags gives NotPassed. The message lists
                // each flag's localized name, looked up by its tag, joined with ", "; a limit of
                // -1 means the list is not truncated.
                if (!filteredResult.isSuccess() && CollectionUtils.isNotEmpty((Collection) errorFlags)) {
                    ControlIndicatorDirectory.ItemType type = ControlIndicatorDirectory.ItemType.NotPassed;
                    String flagsMessage = String.format("\u041d\u0430 \u041b\u0421 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f \u041a\u043b\u0438\u0435\u043d\u0442\u0430 \u0438\u043c\u0435\u044e\u0442\u0441\u044f \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0435 \u043e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u044f: %s",
                            Arrays.copyOf(new Object[]{kotlin.collections.CollectionsKt.joinToString((Iterable) errorFlags, ", ", "", "", -1, "...",
                            flag -> checks.getResources().context.getString(ControlIndicatorAccount.Flag.getNameResId(((ControlIndicatorAccount.FlagValue) flag).getTag())))}, 1));
                    List messages = kotlin.collections.CollectionsKt.listOf(new TextMessage(flagsMessage));
                    outcome = new kotlin.Pair<>(type, messages);
                } else if (!ApplicationChecks.isWithinCreditLimit(application, creditResult.getAllowInstallmentSum())) {
                    ControlIndicatorDirectory.ItemType type = ControlIndicatorDirectory.ItemType.NotPassed;
                    List messages = kotlin.collections.CollectionsKt.listOf(new TextMessage("\u041f\u0440\u0435\u0432\u044b\u0448\u0435\u043d\u0430 \u0432\u043e\u0437\u043c\u043e\u0436\u043d\u0430\u044f \u0440\u0430\u0441\u0441\u0440\u043e\u0447\u043a\u0430, \u0441 \u0443\u0447\u0435\u0442\u043e\u043c \u0440\u0430\u043d\u0435\u0435 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u043d\u044b\u0445."));
                    outcome = new kotlin.Pair<>(type, messages);
                } else {
                    ControlIndicatorDirectory.ItemType type = ControlIndicatorDirectory.ItemType.Success;
                    outcome = new kotlin.Pair<>(type, java.util.Collections.emptyList());
                }
            }
        }
        // Whatever the outcome, the info carries the request params, both installment sums, the
        // unfiltered accounts and all errors. Only the indicator and the message depend on the
        // classification.
        ControlIndicatorDirectory.ItemType itemType = (ControlIndicatorDirectory.ItemType) outcome.getFirst();
        List messages = (List) outcome.getSecond();
        Map<String, Object> params = request.getParams();
        Long maxInstallmentSum = creditResult.getMaxInstallmentSum();
        Long allowInstallmentSum = creditResult.getAllowInstallmentSum();
        List<ControlIndicatorAccount> controlIndicatorAccounts = creditResult.getControlIndicatorAccounts();
        // The indicator is looked up in the order info by type and must exist; a null one makes
        // checkNotNullExpressionValue throw.
        ControlIndicatorDirectory controlIndicatorByType = orderInfo.getControlIndicatorByType(itemType);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(controlIndicatorByType, "getControlIndicatorByType(...)");
        // Only the first message becomes the text. An empty list, as for Success or a bare Error,
        // gives null.
        String message = !((Collection) messages).isEmpty() ? ((TextMessage) kotlin.collections.CollectionsKt.first(messages)).getMessage() : null;
        List<ControlError> errorsOut = creditResult.getErrors();
        return new ControlIndicatorInfo(params, maxInstallmentSum, allowInstallmentSum,
                controlIndicatorAccounts, controlIndicatorByType, message, errorsOut);
    }

    /**
     * The online save as one chain. The confirmations run on the repository's application, and the
     * order bean is built from the application kept in the holder. A step that throws faults the
     * returned task and skips every later onSuccessTask step.
     */
    public bolts.Task<OrderSaveResult> saveOrder(AppProperties appProperties, ConfirmResults confirmResults) {
        // Shared by the steps: buildOrder casts holder.value to NewApplication, so an earlier step
        // must have stored the application there.
        final app.holder.ResultHolder holder = new app.holder.ResultHolder();
        // Only the final step is given the disk-cache pool; the steps before it run on bolts'
        // default executor.
        return bolts.Task.forResult(applicationRepository.application)
                .onSuccessTask(new RegionApplyMapper(holder, 2))
                .onSuccessTask(task -> confirmOrder((NewApplication) task.getResult(), appProperties, confirmResults))
                .onSuccessTask(task -> buildOrder((NewApplication) holder.value, appProperties, confirmResults))
                .onSuccessTask(new OrderSaveTask(this, 2))
                .onSuccessTask(new OrderSaveContinuation(this, holder, 1))
                .onSuccessTask(new OrderPlanContinuation(this, 1))
                .onSuccessTask(new ApplicationIdLookup(this, 1), ThreadPools.diskCacheFactory, null);
    }

    /**
     * The summary's save of an edited application: saved as a new one is, then its status loaded
     * again (the last step of checkOrderReadiness, whose other steps are another version's; see
     * OrderReadinessCheck).
     */
    public bolts.Task checkOrder() {
        // AppProperties.EMPTY is the instance for which confirmIfEmpty runs the NRFS check. The
        // status reload starts only if the save succeeded.
        return saveOrder(AppProperties.EMPTY, new ConfirmResults()).onSuccessTask(t -> loadOrderStatus());
    }

    /**
     * The holder keeps the application. ApplicationIdLookup(this, 0) must yield ApplicationData,
     * because onApplicationLoaded casts to it on the UI thread and returns the loaded application.
     */
    public bolts.Task loadOrderStatus() {
        app.holder.ResultHolder holder = new app.holder.ResultHolder();
        return bolts.Task.forResult(applicationRepository.application)
                .onSuccess(task -> holdApplication(holder, task))
                .onSuccessTask(new ApplicationIdLookup(this, 0))
                .onSuccess(this::onApplicationLoaded, bolts.Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * No task is returned, so a failure of this chain never reaches the caller. The holder links
     * OrderSaveContinuation(this, holder, 0) to the UI-thread step.
     */
    public void cancelPending() {
        final app.holder.ResultHolder holder = new app.holder.ResultHolder();
        bolts.Task.forResult(applicationRepository.application)
                .onSuccessTask(new OrderSaveContinuation(this, holder, 0))
                .onSuccess(new RegionApplyMapper(holder, 1), bolts.Task.UI_THREAD_EXECUTOR, null);
    }


    /**
     * The order info and the region of the offline order's address load together. The holder must
     * keep the order info for toOfflineOrderBean, and the offline copy is removed only after the
     * server response has produced an id.
     */
    public bolts.Task<OrderSaveResult> saveOfflineOrder(OrderOffline offlineOrder) {
        app.holder.ResultHolder holder = new app.holder.ResultHolder();
        // The pair's order, order info first and region second, is the order toOfflineApplication
        // reads.
        return TaskUtils.zip2(routeListInteractor.applicationRepository.loadOrderInfo(),
                directoryRepository.getRegionById(offlineOrder.getAddress().getRegion()))
                .onSuccessTask(new ResultStoreStep(holder, 0))
                .onSuccess(task -> toOfflineApplication(offlineOrder, task))
                .onSuccess(task -> toOfflineOrderBean(holder, task))
                .onSuccessTask(new OrderSaveStep(this, 0))
                .onSuccessTask(task -> {
                    // The saved order's id, as the save of a new order returns it.
                    OrderSaveResult result = new OrderSaveResult();
                    result.id = String.valueOf(((OrderSaveRequest.Response) task.getResult()).getId());
                    return bolts.Task.forResult(result);
                })
                .onSuccessTask(task -> removeOfflineOrder(offlineOrder, task))
                .onSuccessTask(new OrderSaveTask(this, 1), ThreadPools.diskCacheFactory, null);
    }

    /**
     * The NRFS restrictions of the address: a restriction being fixed asks the user once, one not
     * worth fixing stops the order.
     */
    public static Boolean checkNrfs(NewApplication newApplication2, ConfirmResults confirmResults, TechCapabilityData techCapabilityData) throws app.messages2.BaseMessage {
        // A service is passed over when there is no capability data for its type or no NRFS
        // technology info. The service's technology is read only when capability data exists.
        for (Service service : newApplication2.getServices()) {
            TechCapability byServiceType = techCapabilityData.getByServiceType(service.getType());
            TechnologyInfo technologyInfo = byServiceType != null ? byServiceType.getTechnologyInfo(service.getTechnology().getId()) : null;
            if (technologyInfo != null && technologyInfo.isNrfs()) {
                NrfsAggregateStatus byCode = NrfsAggregateStatus.Companion.getByCode(technologyInfo.getNrfsAggregateStatusCode());
                // FIXING asks only once: when ConfirmResults already holds NrfsWaitFixing, the
                // service passes, so a rerun after the user agreed goes through.
                if (byCode == NrfsAggregateStatus.FIXING) {
                    ConfirmType confirmType = ConfirmType.NrfsWaitFixing;
                    if (!confirmResults.exist(confirmType)) {
                        // The text includes the formatted planned end date when there is one, and
                        // a fixed fallback sentence otherwise.
                        throw new ConfirmMessage(new Confirm(confirmType, null, String.join("", "На адресе подключения для услуг в заявке обнаружено ограничение (NRFS).", technologyInfo.getNrfsMaxPlanEndDate() != null ? String.join("", " Плановая дата устранения: ", DateUtils.format(technologyInfo.getNrfsMaxPlanEndDate()), ".") : " Плановая дата устранения: на уточнении.", "<br>Абонент готов ждать устранения ограничения?<br>Для изменения состава услуг в заявке нажмите \"Отмена\"")));
                    }
                }
                // FIXING_INADVISABLE stops the order with a TextMessage whatever was confirmed.
                // The first such service ends the loop.
                if (byCode == NrfsAggregateStatus.FIXING_INADVISABLE) {
                    throw new TextMessage("На адресе подключения обнаружено ограничение (NRFS), нецелесообразное для устранения. Создание заявки невозможно.");
                }
            }
        }
        // Reached only when no service threw; the value becomes the continuation's result.
        return Boolean.TRUE;
    }

    /** The credit-control procedures are asked for before the order is saved where they apply. */
    public static Boolean requireCreditControls(NewApplication application, AppProperties appProperties) throws ConfirmMessage {
        // Passes once indicator info is stored on the application, or when upselling does not
        // apply. Otherwise the CheckCreditControls confirmation faults the task.
        if (ApplicationChecks.isUpsellingAvailable(application, appProperties) && application.getControlIndicatorInfo() == null) {
            ConfirmType confirmType = ConfirmType.CheckCreditControls;
            Confirm confirm = new Confirm(confirmType, null, "Требуется прохождение контрольных процедур");
            throw new ConfirmMessage(confirm);
        }
        return Boolean.TRUE;
    }

    /** The NRFS check of the address, for properties that are AppProperties.EMPTY only. */
    public bolts.Task confirmIfEmpty(AppProperties properties, Object application, Object confirmResults) {
        bolts.Task task;
        // This is a reference comparison, so only the EMPTY instance itself takes this branch. Any
        // other properties object skips the NRFS check with TRUE.
        if (properties == AppProperties.EMPTY) {
            // The application and the confirmation results arrive as Object and are cast inside
            // the check, so they must be a NewApplication and a ConfirmResults.
            TechnicalCapabilityHolder capabilityHolder = creditControlCheckInteractor;
            // Passing true to load, then the NRFS check.
            task = capabilityHolder.getTechnicalCapabilityInteractor().loadTechCapability(true)
                    .onSuccess(t -> checkNrfs((NewApplication)application, (ConfirmResults)confirmResults, t.getResult()));
        } else {
            task = bolts.Task.forResult(Boolean.TRUE);
        }
        return task;
    }

    /** The order bean of the application, built once its capability and order info are loaded. */
    public bolts.Task buildOrder(NewApplication application, AppProperties properties, ConfirmResults confirmResults) {
        TechCapabilityInteractor capabilityInteractor = technicalCapabilityInteractor;
        // loadTechCapability(true) is requested twice. One copy runs through the
        // capability and check steps, and the other goes into combine4 unchanged next
        // to it.
        bolts.Task capabilityCheck = capabilityInteractor.loadTechCapability(true)
                .onSuccess(t -> capabilityInteractor.technologies(t.getResult()))
                .onSuccess(t -> capabilityInteractor.storeTechData(t.getResult()));
        bolts.Task<TechCapabilityData> capability = capabilityInteractor.loadTechCapability(true);
        bolts.Task<OrderInfoResponse> orderInfo = orderInfoInteractor.getOrderInfoInteractor().applicationRepository.loadOrderInfo();
        // toOrderBean reads the resulting Quartet by position: value0 is the checked chain's list,
        // value1 the capability, value2 the order info and value3 the POC string.
        AppFeature feature = AppFeature.WEB_COMPONENT;
        // The fourth input is exportPoc only when properties.permissions contains
        // WEB_COMPONENT; otherwise bolts.Task.forResult(null) takes its place.
        return TaskUtils.zip4(capabilityCheck, capability, orderInfo,
                properties.permissions.contains(feature) ? ExtensionsKt.exportPoc(webComponentSdk) : bolts.Task.forResult(null))
                .onSuccess(t -> toOrderBean(t, application, properties, confirmResults));
    }

    /** The save request's order bean from the capability, the order info and (web component) the POC. */
    public OrderBean toOrderBean(bolts.Task task, NewApplication applicationData, AppProperties properties, ConfirmResults confirmData) {
        // Each value is read by position from the Quartet built in buildOrder. Reordering the zip4
        // inputs there breaks these casts.
        Quartet equipmentData = (Quartet) task.getResult();
        List techListData = (List) equipmentData.getValue0();
        equipmentData = (Quartet) task.getResult();
        TechCapabilityData capabilities = (TechCapabilityData) equipmentData.getValue1();
        List<ServiceInfo> existingServices = capabilities.getExistingServicesFull();
        equipmentData = (Quartet) task.getResult();
        OrderInfoResponse orderData = (OrderInfoResponse) equipmentData.getValue2();
        OrderMapper mapper = orderDataMapper;
        // The base bean does not depend on the web component permission; the branch below only
        // adds POC fields to it.
        com.evrevex.mobileagent.io.bean.order.save.OrderBean bean = mapper.buildNewOrder(applicationData, techListData,
                existingServices, orderData, properties, confirmData);
        AppFeature flag = AppFeature.WEB_COMPONENT;
        // Without WEB_COMPONENT the bean is returned as buildNewOrder made it, and the fourth
        // value, null in that case, is not read.
        if (properties.permissions.contains(flag)) {
            // These reads repeat the ones above and yield the same order info and capability.
            equipmentData = (Quartet) task.getResult();
            orderData = (OrderInfoResponse) equipmentData.getValue2();
            equipmentData = (Quartet) task.getResult();
            capabilities = (TechCapabilityData) equipmentData.getValue1();
            equipmentData = (Quartet) task.getResult();
            String installField = (String) equipmentData.getValue3();
            OrderMapper pocMapper = orderDataMapper;
            bean.commonInfo.isWebComponent = Boolean.TRUE;

            // Directory entries of the ordered services
            Collection<Service> services = applicationData.getServices();
            ArrayList directories = new ArrayList();
            if (!CollectionUtils.isEmpty(services)) {
                for (Service service : services) {
                    // Services whose category id is not in the order info add no entry. For
                    // example, three services with one unknown category give two directories.
                    ServiceDirectory serviceById = orderData.getServiceById(service.getCategoryId());
                    if (serviceById != null) {
                        directories.add(serviceById);
                    }
                }
            }

            // Available technologies per service, keyed by its UPC code name
            CommonInfoBean commonInfo = bean.commonInfo;
            HashMap techPossByService = new HashMap();
            int size = directories.size();
            for (int pos = 0; pos < size; pos++) {
                ServiceDirectory directory = (ServiceDirectory) directories.get(pos);
                // A service type without capability counts as an empty list. Of the rest, only
                // technologies whose result is Capability.YES are kept.
                TechCapability byServiceType = capabilities.getByServiceType(directory.getServiceType());
                Collection data;
                if (byServiceType != null) {
                    data = byServiceType.getData();
                } else {
                    data = Collections.EMPTY_LIST;
                }
                ArrayList available = new ArrayList();
                if (data != null) {
                    for (Object item : data) {
                        if (((TechnologyInfo) item).getRes() == Capability.YES) {
                            available.add(item);
                        }
                    }
                }
                // A service with no YES technology adds no key. For example, service A with two
                // YES technologies and service B with none give a map holding only A's code name,
                // with two PocTechPoss entries of tech id and max speed.
                if (CollectionUtils.isNotEmpty(available)) {
                    ArrayList techPoss = new ArrayList();
                    int availableSize = available.size();
                    for (int index = 0; index < availableSize; index++) {
                        TechnologyInfo info = (TechnologyInfo) available.get(index);
                        techPoss.add(new PocTechPoss(info.getTechIdString(), info.getMaxSpeed()));
                    }
                    techPossByService.put(directory.getUpcCodeName(), techPoss);
                }
            }
            // An empty map leaves pocTechPoss null instead of serializing an empty JSON object.
            commonInfo.pocTechPoss = CollectionUtils.isMapNotEmpty(techPossByService)
                    ? pocMapper.jsonSerializer.gson.toJson(techPossByService) : null;

            boolean hasConvergent = false;
            // Stops at the first convergent directory. size still counts the directories collected
            // above.
            for (int pos = 0; pos < size; pos++) {
                if (((ServiceDirectory) directories.get(pos)).isConvergent()) {
                    hasConvergent = true;
                    break;
                }
            }
            // A bundle application is marked convergent even when none of its service directories
            // is.
            bean.commonInfo.pocKonvergent = hasConvergent || applicationData.isBundle();
            // The POC exported by the web component is set on the order unchanged.
            bean.order.poc = installField;
            return bean;
        }
        return bean;
    }

    /** The credit-control question, as a step of the confirmations. */
    public static bolts.Task creditControlsStep(NewApplication newApplication, AppProperties appProperties) {
        // Ignores the incoming result and starts the check from a completed true task.
        return bolts.Task.forResult(true)
                .onSuccess(task -> requireCreditControls(newApplication, appProperties));
    }

    /**
     * The confirmations asked before an order is saved, in turn: the address's NRFS restrictions,
     * the credit-control procedures, the installation interval.
     */
    public bolts.Task confirmOrder(NewApplication pair, AppProperties appProperties, ConfirmResults properties) {
        // Each step starts only after the previous one succeeded, so the NRFS confirmation comes
        // before the credit-control one and CommentGroupTask(this, pair, appProperties, 0) runs
        // last. The parameter named pair is the application, and properties is the ConfirmResults.
        return bolts.Task.forResult(true)
                .onSuccessTask(task -> confirmIfEmpty(appProperties, pair, properties))
                .onSuccessTask(task -> creditControlsStep(pair, appProperties))
                .onSuccessTask(new CommentGroupTask(this, pair, appProperties, 0));
    }

    /** Sends the order bean of the previous step to the server. */
    public bolts.Task sendOrder(bolts.Task task) {
        // The previous step's result must be an OrderBean; the save request is loaded with a null
        // cache policy.
        return provider.load(new OrderSaveRequest((OrderBean) task.getResult()), null);
    }

    /** After a save: the route list's flat is marked as ordered, and the saved id is returned. */
    public bolts.Task finishSave(ResultHolder applicationHolder, bolts.Task task) {
        // Orders created from a route list mark the flat as ordered
        if ("route_list".equals(appSdk.origin)) {
            // holder.value must be the NewApplication. An address without a house or a flat leaves
            // the route list as it is.
            ConnectionAddress connectionAddress = ((NewApplication) applicationHolder.value).getConnectionAddress();
            House house = connectionAddress.getHouse();
            String flat = connectionAddress.getFlat();
            if (house != null && flat != null) {
                String houseId = house.id;
                // The flat is set to the ORDER status id by house id and flat; the third argument
                // is null.
                Integer statusId = FlatStatus.ORDER.getId();
                servicesInteractor.setFlatState(houseId, flat, null, statusId);
            }
        }
        OrderSaveResult result = new OrderSaveResult();
        // The response id is turned into a string, so OrderSaveResult carries it as text.
        result.id = String.valueOf(((OrderSaveRequest.Response) task.getResult()).getId());
        return bolts.Task.forResult(result);
    }

    /** After a save: the cached applications and order plans are dropped, so that lists reload them. */
    public bolts.Task clearOrderCaches(bolts.Task task) {
        applicationsRepository.clearCache();
        // RAM entries whose URL contains the URL of a plan request with null parameters are
        // removed; a null URL never matches.
        GetOrderPlanRequest request = new GetOrderPlanRequest(null, null);
        String planCacheKey = RequestSigner.buildUrl(request.getUrl(), request.getParams());
        kotlin.jvm.functions.Function1<String, Boolean> callback = url -> url != null && url.contains(planCacheKey);
        RamDataSource source = provider.ramDataSource;
        // The removal runs in the background and is not awaited, so the returned task may complete
        // before the plans are gone. The incoming task is returned as it is, passing its result
        // on.
        bolts.Task.callInBackground(() -> {
            source.removeMatching(callback);
            return null;
        });
        return task;
    }

    /** The application of an order kept offline, with the order info and the region of its address. */
    public NewApplication toOfflineApplication(OrderOffline offlineOrder, bolts.Task task) {
        // task.getResult() must be a Pair holding the order info first and the region second.
        OrderInfoResponse orderInfo = (OrderInfoResponse) ((org.javatuples.Pair) task.getResult()).getValue0();
        Region region = (Region) ((org.javatuples.Pair) task.getResult()).getValue1();
        return OrderOfflineMapper.toNewApplication(offlineOrder, orderInfo, region);
    }

    /** The save request's order bean of an application kept offline: no technologies or existing services. */
    public OrderBean toOfflineOrderBean(ResultHolder holder, bolts.Task task) {
        NewApplication application = (NewApplication) task.getResult();
        List emptyList = Collections.emptyList();
        // holder.value must already hold the OrderInfoResponse stored by the earlier step, or the
        // cast fails.
        return orderDataMapper.buildNewOrder(application, emptyList, emptyList, (OrderInfoResponse) holder.value, null, ConfirmResults.getEmpty());
    }

    /** The offline order screen's save, first step: the application drawn up as an order kept on the device. */
    public bolts.Task<OrderOffline> prepareOfflineOrder(ResultHolder<OrderOffline> holder) {
        // Must run before saveOfflineOrder(holder), which writes whatever the holder holds.
        holder.value = OrderOfflineMapper.toOrderOffline(applicationRepository.application);
        return bolts.Task.forResult(holder.value);
    }

    /** The offline order screen's save, second step: the prepared order written into the app database. */
    public bolts.Task<kotlin.Unit> saveOfflineOrder(ResultHolder<OrderOffline> holder) {
        return orderOfflineRepository.save(holder.value);
    }

    /** Drops the offline copy of an order that was sent. */
    public bolts.Task removeOfflineOrder(OrderOffline offlineOrder, bolts.Task task) {
        // The order is removed by its id before the result is passed on; the incoming task is
        // returned as it is.
        orderOfflineRepository.remove(offlineOrder.getOrder().getId());
        return task;
    }

    /** Keeps the application of the previous step in the holder and passes it on. */
    public static NewApplication holdApplication(ResultHolder holder, bolts.Task task) {
        NewApplication newApplication = (NewApplication) task.getResult();
        holder.value = newApplication;
        return (NewApplication) task.getResult();
    }

    /** A loaded application: the cached orders are dropped, then the listeners hear of it. */
    public NewApplication onApplicationLoaded(bolts.Task task) {
        // The cached orders are dropped before listeners run, so each listener sees only the
        // freshly loaded application.
        applicationsRepository.clearCache();
        // The step before must yield ApplicationData. The value returned is its application, not
        // the data.
        ApplicationData applicationData = (ApplicationData) task.getResult();
        // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
        // inside onDataLoaded do not change this pass.
        for (OrderRepository.DataListener listener : applicationsRepository.changeListeners) {
            listener.onDataLoaded(applicationData);
        }
        return ((ApplicationData) task.getResult()).getApplication();
    }

    /**
     * Callback for a text message result; the listeners list holds these.
     */
    public interface ResultListener {
        void onResult(TextMessage message);
    }
}
