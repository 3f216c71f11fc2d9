/*
 * Loads order statistics for a date range and maps the response into Stats. then ignores the
 * previous task's result and returns the request cache's load task. toStats runs later, with a
 * holder that must already contain a Pair of order info and delivery dictionary, and turns each
 * response entity into a Stats with its display status and service type info.
 */
package app.order2;

import cache.CachePolicy;
import com.evrevex.mobileagent.net.entity.GetOrderStatsRequest;

import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.OrderType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Stats;
import com.evrevex.mobileagent.io.model.directory.DeliveryDict;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Ref;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Загрузка статистики
 */
public final class OrderStatsLoader implements bolts.Continuation {
    public final StatsLoader repository;
    public final long dateFrom;
    public final long dateTo;
    public final boolean useCache;

    public OrderStatsLoader(long dateFrom, long dateTo, StatsLoader repository, boolean useCache) {
        this.repository = repository;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.useCache = useCache;
    }

    @Override
    public final Object then(bolts.Task task) {
        // The bounds are epoch milliseconds shown as dd.MM.yyyy in the default time zone, and
        // useCache picks the policy through CachePolicy.of. A new formatter is made on each call,
        // so none is shared.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        return repository.provider.load(
                new GetOrderStatsRequest(dateFormat.format(dateFrom), dateFormat.format(dateTo)),
                CachePolicy.of(useCache));
    }

    /**
     * Builds the order stats: one Stats per entity of the task's result, in input order.
     */
    public static List<Stats> toStats(Ref.ObjectRef holder, bolts.Task task) {
        Iterable iterable = (Iterable) task.getResult();
        // The initial capacity is the collection's size, or 10 when the result is an Iterable that
        // is not a Collection.
        int size = CollectionsKt.collectionSizeOrDefault(iterable, 10);
        ArrayList list = new ArrayList(size);
        for (GetOrderStatsRequest.StatsEntity entity : (Iterable<GetOrderStatsRequest.StatsEntity>) iterable) {
            // holder.element is read again for each entity. It must be a Pair whose first value is
            // the OrderInfoResponse and whose second is the DeliveryDict.
            Object obj = holder.element;
            OrderInfoResponse orderInfo = (OrderInfoResponse) ((Pair) obj).getFirst();
            Object obj2 = holder.element;
            DeliveryDict deliveryDict = (DeliveryDict) ((Pair) obj2).getSecond();

            Integer orderType = entity.orderType;
            Integer stateId = entity.stateId;

            // The status is resolved with the order type looked up by id and a fixed Boolean.FALSE
            // flag.
            AppDisplayStatus appStatus = AppDisplayStatus.get(stateId, OrderType.getById(orderType), orderInfo, deliveryDict, Boolean.FALSE);

            Integer categoryId = entity.category;
            // Each Stats gets the entity's raw ids, names and count, plus the derived status and
            // the service type info found in the order info by category id.
            list.add(
                    new Stats(orderType, stateId, entity.stateName, appStatus, categoryId, entity.categoryName, entity.count, ServiceTypeInfo.Companion.getById(categoryId, orderInfo))
            );
        }
        return list;
    }
}
