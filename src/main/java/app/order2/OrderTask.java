package app.order2;


import app.columns.CursorColumns;
import app.constraints.ItemConstraint;
import app.device.pricing.PriceMapper;
import app.device.pricing.PriceSchemaFilter;
import app.device.pricing.PriceVersionFilter;
import app.data.FileDataSource;
import app.data.RequestCache;
import app.files.FileLoadCallable;
import app.messages2.TextMessage;
import app.search.SearchCache;
import app.search2.EquipmentSearchUseCase;
import app.tuples.CreditControlsTuple;
import app.ui.adapters.ItemOrderComparator;
import cache.CachePolicy;
import cache.RequestSigner;

import com.evrevex.mobileagent.io.model.Account;
import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.ControlError;
import com.evrevex.mobileagent.io.model.ControlIndicatorAccount;
import com.evrevex.mobileagent.io.model.ControlIndicatorInfo;
import com.evrevex.mobileagent.io.model.CreditControlsResult;
import com.evrevex.mobileagent.io.model.FixClientInfo;
import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.io.model.House;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ProductCategory;
import com.evrevex.mobileagent.io.model.Region;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.ValidityPeriod;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.directory.ControlIndicatorDirectory;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.HouseInfo;
import com.evrevex.mobileagent.net.entity.BaseRequest;
import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequest;
import com.evrevex.mobileagent.net.entity.CheckCreditControlsRequestKt;
import com.evrevex.mobileagent.net.entity.JsonRequest;
import com.evrevex.mobileagent.net.entity.JsonResponse;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.device.Price;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.net.entity.device_eissd.DevicePriceSearchRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchClientEquipmentRequest;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One task step whose behaviour is chosen by kind; owner, input and extra are cast to different
 * types per kind, so a mismatched pairing fails with ClassCastException only when the step runs.
 * Kind 0 takes OrderInteractor2, House and a String. Kind 1 takes ApplicationChecks,
 * NewApplication and CheckCreditControlsRequest. Kind 2 takes ApplicationServicesInteractor,
 * ServiceType and TariffPlan. Kind 3 takes EquipmentSearchUseCase, ClientSearchParams and an
 * account id. Kind 4 takes kotlin.jvm.internal.Ref.ObjectRef and two Integers. Any other kind takes RequestCache, JsonRequest
 * and JsonResponse.
 */
public final class OrderTask implements bolts.Continuation {
    public final int kind;
    public final Object owner;
    public final Object input;
    public final Object extra;

    public OrderTask(Object owner, Object input, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
        this.extra = extra;
    }

    @Override
    public final Object then(bolts.Task task) {
        List emptyList = kotlin.collections.EmptyList.INSTANCE;
        // Shared loop counter; only kind 3 advances it, starting from zero.
        int index = 0;
        // Used as the message when the outcome carries no messages.
        String none = null;
        Object extraValue = extra;
        Object inputValue = this.input;
        Object ownerValue = owner;
        switch (kind) {
            case 0:
                {
                    OrderInteractor2 interactor = (OrderInteractor2) ownerValue;
                    interactor.getClass();
                    HouseInfo.Flat flat = (HouseInfo.Flat) task.getResult();
                    bolts.Task result;
                    // A flat already in ORDER status skips the service load; a null flat goes to
                    // the load.
                    if (flat != null && flat.getStatus() == FlatStatus.ORDER) {
                        result = bolts.Task.forResult(null);
                    } else {
                        String houseId = ((House) inputValue).id;
                        Integer status = FlatStatus.ORDER.getId();
                        result = interactor.servicesInteractor.loadFlatServices(houseId, (String) extraValue, null, status).toTask();
                    }
                    return result;
                }
            case 1:
                {
                    CreditControlsResult creditResult = CheckCreditControlsRequestKt.toDomain((CheckCreditControlsRequest.CreditControlsResultEntity) ((CreditControlsTuple) task.getResult()).result);
                    OrderInfoResponse orderInfo = (OrderInfoResponse) ((CreditControlsTuple) task.getResult()).orderInfo;
                    Boolean allowed = (Boolean) ((CreditControlsTuple) task.getResult()).allowed;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(orderInfo);
                    kotlin.jvm.internal.Intrinsics.checkNotNull(allowed);
                    ApplicationChecks checks = (ApplicationChecks) ownerValue;
                    checks.getClass();
                    NewApplication application = (NewApplication) inputValue;
                    Account account = application.getAccount();
                    // Falls back to an empty Account so filtering never receives null when the
                    // application has no account.
                    CreditControlsResult filteredResult = creditResult.filterByAccount(account == null ? new Account() : account);
                    Iterable<ControlError> errors = (Iterable) creditResult.getErrors();
                    kotlin.Pair outcome;
                    // If errors is empty or every code is "10", control leaves l2 and the outcome
                    // is decided by the account checks below. Otherwise the outcome is decided by
                    // the error codes.
                    l1: {
                        l2: {
                            // Errors other than code "10" are classified by the set of their codes
                            if (!(errors instanceof Collection) || !((Collection) errors).isEmpty()) {
                                Iterator<ControlError> iterator = errors.iterator();
                                do {
                                    if (!iterator.hasNext()) {
                                        break l2;
                                    }
                                } while (kotlin.jvm.internal.Intrinsics.areEqual(iterator.next().getCode(), "10"));
                                // Null codes are dropped before comparison.
                                ArrayList list = new ArrayList<>();
                                for (ControlError error : errors) {
                                    String code = error.getCode();
                                    if (code != null) {
                                        list.add(code);
                                    }
                                }
                                Set codes = kotlin.collections.CollectionsKt.toSet(list);
                                // Set equality ignores order and duplicates, so codes 15, 12, 15
                                // match {12, 15}. A "10" mixed with other codes, as in {10, 13},
                                // matches no listed set and yields Error with no messages.
                                if (!codes.equals(CursorColumns.setOf("13")) && !codes.equals(CursorColumns.setOf("15"))
                                        && !codes.equals(CursorColumns.setOf("16"))
                                        && !codes.equals(E9.l_2.o(new String[]{"12", "13"}))
                                        && !codes.equals(E9.l_2.o(new String[]{"12", "15"}))
                                        && !codes.equals(E9.l_2.o(new String[]{"12", "15", "16"}))
                                        && !codes.equals(E9.l_2.o(new String[]{"15", "16"}))) {
                                    ControlIndicatorDirectory.ItemType type = ControlIndicatorDirectory.ItemType.Error;
                                    outcome = new kotlin.Pair<>(type, emptyList);
                                    break l1;
                                }
                                // A listed code set becomes NewClient when the application fits
                                // the allowed installment sum; otherwise it becomes NotPassed.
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
                        // Having no accounts at all and having none left after filtering by the
                        // application's account both give the same Error message.
                        if (CollectionUtils.isEmpty((Collection) creditResult.getControlIndicatorAccounts())) {
                            ControlIndicatorDirectory.ItemType type = ControlIndicatorDirectory.ItemType.Error;
                            List messages = kotlin.collections.CollectionsKt.listOf(new TextMessage("\u041d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u0430 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f \u043f\u043e \u041b\u0421 \u041a\u043b\u0438\u0435\u043d\u0442\u0430"));
                            outcome = new kotlin.Pair<>(type, messages);
                        } else if (CollectionUtils.isEmpty((Collection) filteredResult.getControlIndicatorAccounts())) {
                            ControlIndicatorDirectory.ItemType type = ControlIndicatorDirectory.ItemType.Error;
                            List messages = kotlin.collections.CollectionsKt.listOf(new TextMessage("\u041d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d\u0430 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f \u043f\u043e \u041b\u0421 \u041a\u043b\u0438\u0435\u043d\u0442\u0430"));
                            outcome = new kotlin.Pair<>(type, messages);
                        } else {
                            // Restrictions on the filtered accounts are reported before the limit
                            // check, so an over-limit application with error flags gets only the
                            // flags message.
                            List<ControlIndicatorAccount.FlagValue> errorFlags = filteredResult.getErrorFlags();
                            if (!filteredResult.isSuccess() && CollectionUtils.isNotEmpty((Collection) errorFlags)) {
                                ControlIndicatorDirectory.ItemType type = ControlIndicatorDirectory.ItemType.NotPassed;
                                // Flags are joined with ", " through ErrorFlagFormatter into the
                                // single %s placeholder.
                                String flagsMessage = String.format("\u041d\u0430 \u041b\u0421 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f \u041a\u043b\u0438\u0435\u043d\u0442\u0430 \u0438\u043c\u0435\u044e\u0442\u0441\u044f \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0438\u0435 \u043e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u044f: %s",
                                        Arrays.copyOf(new Object[]{kotlin.collections.CollectionsKt.joinToString((Iterable) errorFlags, ", ", "", "", -1, "...",
                                        new ErrorFlagFormatter(0, checks))}, 1));
                                List messages = kotlin.collections.CollectionsKt.listOf(new TextMessage(flagsMessage));
                                outcome = new kotlin.Pair<>(type, messages);
                            } else if (!ApplicationChecks.isWithinCreditLimit(application, creditResult.getAllowInstallmentSum())) {
                                ControlIndicatorDirectory.ItemType type = ControlIndicatorDirectory.ItemType.NotPassed;
                                List messages = kotlin.collections.CollectionsKt.listOf(new TextMessage("\u041f\u0440\u0435\u0432\u044b\u0448\u0435\u043d\u0430 \u0432\u043e\u0437\u043c\u043e\u0436\u043d\u0430\u044f \u0440\u0430\u0441\u0441\u0440\u043e\u0447\u043a\u0430, \u0441 \u0443\u0447\u0435\u0442\u043e\u043c \u0440\u0430\u043d\u0435\u0435 \u043e\u0444\u043e\u0440\u043c\u043b\u0435\u043d\u043d\u044b\u0445."));
                                outcome = new kotlin.Pair<>(type, messages);
                            } else {
                                ControlIndicatorDirectory.ItemType type = ControlIndicatorDirectory.ItemType.Success;
                                outcome = new kotlin.Pair<>(type, emptyList);
                            }
                        }
                    }
                    ControlIndicatorDirectory.ItemType itemType = (ControlIndicatorDirectory.ItemType) outcome.getFirst();
                    List messages = (List) outcome.getSecond();
                    // The returned info carries the unfiltered accounts and errors, not the
                    // account-filtered ones.
                    Map<String, Object> params = ((CheckCreditControlsRequest) extraValue).getParams();
                    Long maxInstallmentSum = creditResult.getMaxInstallmentSum();
                    Long allowInstallmentSum = creditResult.getAllowInstallmentSum();
                    List<ControlIndicatorAccount> controlIndicatorAccounts = creditResult.getControlIndicatorAccounts();
                    // The indicator entry is looked up by the outcome type, so orderInfo needs an
                    // entry for each type produced above.
                    ControlIndicatorDirectory controlIndicatorByType = orderInfo.getControlIndicatorByType(itemType);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(controlIndicatorByType, "getControlIndicatorByType(...)");
                    // Only the first message is kept; an empty list gives a null message.
                    String message = !((Collection) messages).isEmpty() ? ((TextMessage) kotlin.collections.CollectionsKt.first(messages)).getMessage() : none;
                    List<ControlError> errorsOut = creditResult.getErrors();
                    return new ControlIndicatorInfo(params, maxInstallmentSum, allowInstallmentSum,
                            controlIndicatorAccounts, controlIndicatorByType, message, errorsOut);
                }
            case 2:
                return ((ApplicationServicesInteractor) ownerValue).tariffsInteractor.setTariff((ServiceType) inputValue, (TariffPlan) extraValue);
            case 3:
                return ((EquipmentSearchUseCase) ownerValue).equipmentOfAccount(task, (String) extraValue, (ClientSearchParams) inputValue);
            case 4:
                {
                    Object workerInfo = ((kotlin.jvm.internal.Ref.ObjectRef) ownerValue).element;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(workerInfo);
                    String channel = ((WorkerInfo) workerInfo).getChannel();
                    // The channel must be null or a decimal integer string; anything else makes
                    // parseInt throw NumberFormatException.
                    Integer channelId = channel != null ? Integer.valueOf(Integer.parseInt(channel)) : null;
                    OrderInfoResponse orderInfo = (OrderInfoResponse) ((android.util.Pair) task.getResult()).second;
                    DevicePriceSearchRequest.Response response = (DevicePriceSearchRequest.Response) ((android.util.Pair) task.getResult()).first;
                    List<PriceVersion> versions;
                    if (response != null) {
                        versions = response.getGuarantee();
                    } else {
                        versions = null;
                    }
                    // A null response or a null guarantee list is treated as no versions.
                    kotlin.sequences.Sequence sequence = kotlin.collections.CollectionsKt.asSequence((Iterable) (versions == null ? emptyList : versions));
                    // Versions pass through three filters in this order: the item constraint, then
                    // the channel-based schema filter, then the filter on the schema id from
                    // extra.
                    ItemConstraint constraint = new ItemConstraint(3);
                    kotlin.sequences.FilteringSequence transformed = new kotlin.sequences.FilteringSequence<>(sequence, true, constraint);
                    PriceSchemaFilter schemaFilter = new PriceSchemaFilter(channelId, 2);
                    kotlin.sequences.FilteringSequence transformedBySchema = new kotlin.sequences.FilteringSequence<>(transformed, true, schemaFilter);
                    Integer schemaId = (Integer) extraValue;
                    PriceVersionFilter versionFilter = new PriceVersionFilter(schemaId, 1);
                    kotlin.sequences.FilteringSequence transformedByVersion = new kotlin.sequences.FilteringSequence<>(transformedBySchema, true, versionFilter);
                    ArrayList guarantees = new ArrayList<>();
                    Iterator iterator = transformedByVersion.iterator();
                    while (iterator.hasNext()) {
                        PriceVersion version = (PriceVersion) iterator.next();
                        List prices = version.getPrices();
                        // A version without prices contributes no guarantees.
                        if (prices == null) {
                            prices = emptyList;
                        }
                        for (Price price : (List<Price>) prices) {
                            Integer schemaFilterValue = (Integer) inputValue;
                            // When input is non-null, only prices with exactly that schema are
                            // kept, and prices with a null schema are dropped. A null input keeps
                            // every price.
                            if (schemaFilterValue != null) {
                                Integer schema = price.getSchema();
                                int intValue = schemaFilterValue;
                                if (schema == null || schema.intValue() != intValue) {
                                    continue;
                                }
                            }
                            Long id = version.getId();
                            // The long id is narrowed to int, keeping only the low 32 bits:
                            // 4294967297 becomes 1.
                            Integer guaranteeId = id != null ? Integer.valueOf((int) id.longValue()) : null;
                            String name = version.getName();
                            ValidityPeriod validityPeriod = orderInfo.getValidityPeriodByCode(version.getValidityPeriod());
                            Long deviceId = version.getDeviceId();
                            com.evrevex.mobileagent.io.model.device.Price price1 = PriceMapper.toPrice(price,
                                    orderInfo.getSaleSchemaById(price.getSchema()));
                            Long versionId = version.getVersionId();
                            Long schemaLong = schemaId != null ? Long.valueOf(schemaId.intValue()) : null;
                            // One guarantee is added per kept price, so a version with several
                            // prices yields several guarantees with the same id.
                            guarantees.add(new Guarantee(guaranteeId, name, validityPeriod, deviceId, price1, versionId, schemaLong));
                        }
                    }
                    // The search cache is cleared every time this step builds a guarantee list.
                    SearchCache.clear();
                    return kotlin.collections.CollectionsKt.sortedWith(guarantees, new ItemOrderComparator(3));
                }
            default:
                {
                    RequestCache cache = (RequestCache) ownerValue;
                    cache.getClass();
                    BaseRequest request = (JsonRequest) inputValue;
                    bolts.Task result;
                    // Only requests marked for disk caching are reloaded from file, keyed by the
                    // request signature and run on the file source's executor. Other requests pass
                    // the incoming task through unchanged.
                    if (request.isCachedToDisk()) {
                        JsonResponse response = (JsonResponse) extraValue;
                        FileDataSource fileDataSource = cache.fileDataSource;
                        fileDataSource.getClass();
                        String cacheKey = RequestSigner.sign(request);
                        result = bolts.Task.call(new FileLoadCallable(1, fileDataSource, response, cacheKey), fileDataSource.executor);
                    } else {
                        result = task;
                    }
                    return result;
                }
        }
    }

    /**
     * Fixes kind to 3; the arguments come in a different order from the general constructor.
     */
    public OrderTask(String extra, EquipmentSearchUseCase owner, ClientSearchParams input) {
        kind = 3;
        this.extra = extra;
        this.owner = owner;
        this.input = input;
    }
}
