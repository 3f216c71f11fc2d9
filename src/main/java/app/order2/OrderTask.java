/*
 * Order-flow continuation whose kind selects one of six unrelated steps. They check a flat before
 * loading its services, build credit-control info, set a tariff, search an account's equipment,
 * turn device price versions into a sorted list of guarantees, and optionally load a cached
 * response from disk. The three stored objects carry each step's collaborators, and the incoming
 * task supplies the prior result, read according to kind. Some steps return a bolts.Task and
 * others a plain value or list, so the caller must expect the type its kind yields.
 */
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
        // Substituted wherever kind 4 meets a null list, so the filters and loops see an empty
        // sequence instead.
        List emptyList = kotlin.collections.EmptyList.INSTANCE;
        int index = 0;
        String none = null;
        Object extraValue = extra;
        Object inputValue = this.input;
        Object ownerValue = owner;
        switch (kind) {
            case 0:
                {
                    OrderInteractor2 interactor = (OrderInteractor2) ownerValue;
                    // getClass() on a null interactor throws NullPointerException here, before any
                    // work is done.
                    interactor.getClass();
                    HouseInfo.Flat flat = (HouseInfo.Flat) task.getResult();
                    bolts.Task result;
                    // A flat already in ORDER status needs no reload, and the step yields a
                    // finished task holding null. Otherwise, including for a null flat, services
                    // are loaded for the house id and extra, filtered by the ORDER status id.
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
                    // The previous result is a CreditControlsTuple; its result and orderInfo
                    // fields are passed along with the three stored objects.
                    return OrderInteractor2.creditControlsInfo((ApplicationChecks) ownerValue, (NewApplication) inputValue, (CheckCreditControlsRequest) extraValue,
                            (CheckCreditControlsRequest.CreditControlsResultEntity) ((CreditControlsTuple) task.getResult()).result, (OrderInfoResponse) ((CreditControlsTuple) task.getResult()).orderInfo);
                }
            case 2:
                return ((ApplicationServicesInteractor) ownerValue).tariffsInteractor.setTariff((ServiceType) inputValue, (TariffPlan) extraValue);
            case 3:
                // The previous task itself is handed on; extra is the account id and input the
                // search params.
                return ((EquipmentSearchUseCase) ownerValue).equipmentOfAccount(task, (String) extraValue, (ClientSearchParams) inputValue);
            case 4:
                {
                    // The ObjectRef must already hold a WorkerInfo; checkNotNull throws if it is
                    // empty.
                    Object workerInfo = ((kotlin.jvm.internal.Ref.ObjectRef) ownerValue).element;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(workerInfo);
                    String channel = ((WorkerInfo) workerInfo).getChannel();
                    // A numeric channel string such as "12" becomes 12, a null channel gives null,
                    // and non-numeric text throws NumberFormatException.
                    Integer channelId = channel != null ? Integer.valueOf(Integer.parseInt(channel)) : null;
                    OrderInfoResponse orderInfo = (OrderInfoResponse) ((android.util.Pair) task.getResult()).second;
                    DevicePriceSearchRequest.Response response = (DevicePriceSearchRequest.Response) ((android.util.Pair) task.getResult()).first;
                    List<PriceVersion> versions;
                    // A null response and a null guarantee list both end up as the empty list.
                    if (response != null) {
                        versions = response.getGuarantee();
                    } else {
                        versions = null;
                    }
                    kotlin.sequences.Sequence sequence = kotlin.collections.CollectionsKt.asSequence((Iterable) (versions == null ? emptyList : versions));
                    ItemConstraint constraint = new ItemConstraint(3);
                    // Three lazy filters are stacked: the item constraint, the schema filter built
                    // with the channel id, and the version filter built with the schema id from
                    // extra. A version passes on only if each of them returns true.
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
                        if (prices == null) {
                            prices = emptyList;
                        }
                        // Each surviving price yields one Guarantee, so a version with three
                        // matching prices adds three entries.
                        for (Price price : (List<Price>) prices) {
                            Integer schemaFilterValue = (Integer) inputValue;
                            // A null input keeps every price. Otherwise a price is skipped when
                            // its schema is null or differs; for example, input 5 drops a price
                            // with schema 7.
                            if (schemaFilterValue != null) {
                                Integer schema = price.getSchema();
                                int intValue = schemaFilterValue;
                                if (schema == null || schema.intValue() != intValue) {
                                    continue;
                                }
                            }
                            Long id = version.getId();
                            // The long id is narrowed to int by a cast, and a null id stays null.
                            Integer guaranteeId = id != null ? Integer.valueOf((int) id.longValue()) : null;
                            String name = version.getName();
                            // Validity period and sale schema are looked up in the order info from
                            // the second Pair element, so orderInfo must be non-null whenever any
                            // price matches.
                            ValidityPeriod validityPeriod = orderInfo.getValidityPeriodByCode(version.getValidityPeriod());
                            Long deviceId = version.getDeviceId();
                            com.evrevex.mobileagent.io.model.device.Price price1 = PriceMapper.toPrice(price,
                                    orderInfo.getSaleSchemaById(price.getSchema()));
                            Long versionId = version.getVersionId();
                            // The schema id from extra, not the price's own schema, is stored
                            // widened to Long.
                            Long schemaLong = schemaId != null ? Long.valueOf(schemaId.intValue()) : null;
                            guarantees.add(new Guarantee(guaranteeId, name, validityPeriod, deviceId, price1, versionId, schemaLong));
                        }
                    }
                    // SearchCache.clear() runs before the result is built; sortedWith returns a
                    // new list ordered by ItemOrderComparator(3).
                    SearchCache.clear();
                    return kotlin.collections.CollectionsKt.sortedWith(guarantees, new ItemOrderComparator(3));
                }
            default:
                {
                    RequestCache cache = (RequestCache) ownerValue;
                    cache.getClass();
                    BaseRequest request = (JsonRequest) inputValue;
                    bolts.Task result;
                    // Only requests marked for disk caching read from disk: the request is signed
                    // into a cache key, and FileLoadCallable runs on the data source's executor
                    // with the stored response. Other requests get the incoming task back
                    // unchanged.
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
     * Fixed to kind 3, with arguments in a different order: extra is the account id, owner the use
     * case and input the search params.
     */
    public OrderTask(String extra, EquipmentSearchUseCase owner, ClientSearchParams input) {
        kind = 3;
        this.extra = extra;
        this.owner = owner;
        this.input = input;
    }
}
