/*
 * Bolts continuation that runs one of four unrelated steps, picked by kind, and source, selected
 * and extra mean something different in each. Kind 0 sets a technology on one service of a
 * captured application. Kind 1 asks for a courier delivery cost, kind 2 builds the sorted sale
 * actions for a device from a price search, and any other kind starts a device categories request.
 * Callers must pass objects of the types each branch casts to, or the casts throw.
 */
package app.order2;

import cache.CachePolicy;
import app.delivery3.DeliveryInfoHolder;
import app.device.pricing.ChannelFilter;
import app.device.pricing.DeviceFilter;
import app.device.pricing.OfflineOrderDataSource;
import app.device.pricing.OnlineSaleActionNameComparator;
import app.device.pricing.PriceMapper;
import app.holder.ResultHolder;
import app.search.SearchStats;
import kotlin.collections.CollectionsKt;
import app.sequences.EmptyCollections;
import app.sequences.IterableSequence;
import bolts.Task;
import bolts.Continuation;
import app.transform.Transform;
import app.transform.TransformSequenceIterator;
import app.ui.adapters.ItemMapper;
import android.util.Pair;
import app.util.WeightUtils;
import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.io.model.DeliveryMethod;
import com.evrevex.mobileagent.io.model.DeliveryType;
import com.evrevex.mobileagent.io.model.DeliveryTypeKt;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.directory.DeliveryDict;
import com.evrevex.mobileagent.io.model.directory.DeliveryMethodInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.delivery.GetCourierDeliveryCostRequest;
import com.evrevex.mobileagent.net.entity.device.Price;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategoriesRequest;
import com.evrevex.mobileagent.net.entity.device_eissd.DevicePriceSearchRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class RequestResultMapper implements Continuation {
    public final int kind;
    public final Object source;
    public final Object selected;
    public final Object extra;

    public RequestResultMapper(Object source, Object selected, Object extra, int kind) {
        this.kind = kind;
        this.source = source;
        this.selected = selected;
        this.extra = extra;
    }

    @Override
    public final Object then(Task task) {
        Object result = null;
        switch (this.kind) {
            case 0:
                // Kind 0: source holds the NewApplication, selected is the ServiceType and extra
                // is the Technology to set; the task result is ignored and null is returned.
                ResultHolder applicationCapture = (ResultHolder) this.source;
                ((NewApplication) applicationCapture.value).getService((ServiceType) this.selected).setTechnology((Technology) this.extra);
                break;
            case 1:
                // Kind 1: the task result is the delivery dictionary, selected is the delivery
                // type and extra is the string passed on; the result of loadCourierCost is
                // returned as it is.
                result = ((DeliveryInfoHolder) this.source).loadCourierCost((DeliveryDict) task.getResult(), (DeliveryType) this.selected, (String) this.extra);
                break;
            case 2:
                // Kind 2: source is a Kotlin ObjectRef that must already hold the WorkerInfo, or
                // checkNotNull throws.
                Ref.ObjectRef workerInfoCapture = (Ref.ObjectRef) this.source;
                WorkerInfo workerInfo = (WorkerInfo) workerInfoCapture.element;
                Intrinsics.checkNotNull(workerInfo);
                String channel = workerInfo.getChannel();
                Integer connectionChannel = null;
                // A non-numeric channel throws NumberFormatException from parseInt; a missing
                // channel is passed on as null.
                if (channel != null) {
                    connectionChannel = Integer.valueOf(Integer.parseInt(channel));
                }
                Integer connectionChannel2 = connectionChannel;
                // The task result is an android.util.Pair of the price search response and the
                // order info; a null response or a null result list is read as empty.
                OrderInfoResponse orderInfo = (OrderInfoResponse) ((Pair) task.getResult()).second;
                DevicePriceSearchRequest.Response response = (DevicePriceSearchRequest.Response) ((Pair) task.getResult()).first;
                List<PriceVersion> versions = response == null ? null : (List) response.getResult();
                if (versions == null) {
                    versions = EmptyCollections.LIST;
                }
                IterableSequence priceInfoSequence = CollectionsKt.asSequence(versions);
                // Price versions pass through ItemMapper(4), then ChannelFilter with the worker's
                // channel, then DeviceFilter with the device id held in extra.
                Transform sequence = new Transform<>(priceInfoSequence, true, new ItemMapper(4));
                Transform byChannel = new Transform<>(sequence,
                        true, new ChannelFilter(connectionChannel2, 0));
                Transform byDevice = new Transform<>(byChannel,
                        true, new DeviceFilter((Integer) this.extra, 0));

                HashSet ids = new HashSet();
                List prices = new ArrayList();
                TransformSequenceIterator iterator = new TransformSequenceIterator(byDevice);
                while (iterator.hasNext()) {
                    PriceVersion priceInfo = (PriceVersion) iterator.next();
                    List<Price> prices3 = priceInfo.getPrices();
                    if (prices3 == null) {
                        prices3 = EmptyCollections.LIST;
                    }

                    // Only prices whose schema equals selected count, with null equal to null, and
                    // each action id is taken once. If versions A and then B both have action 7
                    // and a price of the selected schema, only A's price is used.
                    for (Price price : prices3) {
                        boolean b = Intrinsics.areEqual(price.getSchema(), (Integer) this.selected);
                        if (b && !ids.contains(priceInfo.getActionId())) {
                            ids.add(priceInfo.getActionId());
                            // The sale action is looked up by the action id widened to Long, or by
                            // null when the version has none; a null action id is also recorded in
                            // ids, so only one such price is kept.
                            prices.add(PriceMapper.toSaleActionExtended(priceInfo, price,
                                    orderInfo.getSaleActionById(priceInfo.getActionId() != null ? Long.valueOf(priceInfo.getActionId().intValue()) : null),
                                    orderInfo.getSaleSchemaById(price.getSchema())));
                        }
                    }
                }

                // SearchStats.reset() runs before the prices are sorted into a new list with
                // OnlineSaleActionNameComparator.
                SearchStats.reset();
                result = CollectionsKt.sortedWith(prices, new OnlineSaleActionNameComparator<>());
                break;
            default:
                // Default kind: the task result pairs the category list with the WorkerInfo. A
                // non-null source replaces the data source's kladr id, and extra is the second
                // list for the request params.
                Pair categoriesAndWorkerInfo = (Pair) task.getResult();
                List family = (List) categoriesAndWorkerInfo.first;
                WorkerInfo workerInfo2 = (WorkerInfo) categoriesAndWorkerInfo.second;
                OfflineOrderDataSource offlineOrderDataSource = (OfflineOrderDataSource) this.selected;
                String address2 = (String) this.source != null ? (String) this.source : offlineOrderDataSource.getKladrId();
                String channel2 = workerInfo2.getChannel();
                Integer workerChannel = channel2 != null ? Integer.valueOf(Integer.parseInt(channel2)) : null;
                DeviceCategoriesRequest.RequestParams requestParams = new DeviceCategoriesRequest.RequestParams("/order/phys/edit", address2,
                        workerChannel, offlineOrderDataSource.hasTariff(),
                        family, (List) this.extra);
                // Returns the Task of the categories request itself, using the cache first and the
                // network on a miss.
                result =
                        offlineOrderDataSource.provider.load(new DeviceCategoriesRequest(requestParams), CachePolicy.CACHE_ELSE_NETWORK);
                break;
        }
        return result;
    }

}
