/*
 * Bolts continuation whose kind decides how the three untyped fields are read. Kind 0 passes a
 * service type and a tariff plan, together with the finished task, to applyTypedTariff. Kind 1
 * turns a pair of price search response and order info into a sorted list of Guarantee objects.
 * Any other kind asks the presenter to load orders matching a filter.
 */
package app.order2;

import sequences.Transform;

import app.constraints.ValueConstraint;
import app.device.pricing.PriceMapper;
import app.device.pricing.SchemaFilter;
import app.device.pricing.ValueFilter;
import app.search.SearchHelper;
import bolts.Task;
import bolts.Continuation;
import app.ui.adapters.ItemOrderComparator;

import com.evrevex.mobileagent.io.model.Guarantee;
import com.evrevex.mobileagent.io.model.OptionsTypedService;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.ServiceTyped;
import com.evrevex.mobileagent.io.model.TariffOption;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.order.OrdersFilter;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.device.Price;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.net.entity.device_eissd.DevicePriceSearchRequest;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.jvm.internal.Intrinsics;
import runtime.support.ValueHolder;

import android.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ApplicationTask implements Continuation {
    /**
     * Chooses the branch in then; 0 and 1 are handled explicitly and every other value falls to
     * the default.
     */
    public final int kind;
    /**
     * Its type changes with kind: ApplicationServicesInteractor for kind 0, a ValueHolder holding
     * WorkerInfo for kind 1, and MyApplicationsPresenter otherwise.
     */
    public final Object owner;
    public final Serializable argument;
    public final Object extra;

    public ApplicationTask(Object owner, Serializable argument, Object extra, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
        this.extra = extra;
    }

    @Override // bolts.Continuation
    public final Object then(Task task) {
        Object guaranteeList;
        Object obj = this.owner;
        Serializable serializable = this.argument;
        Object obj2 = this.extra;
        switch (this.kind) {
            case 0:
                return ((ApplicationServicesInteractor) obj).applyTypedTariff((ServiceTypeInfo) serializable, (TariffPlan) obj2, task);
            case 1:
                // In kind 1, extra is the value given to ValueFilter and copied into each
                // Guarantee, and argument is the optional schema that prices must match.
                ValueHolder valueHolder = (ValueHolder) obj;
                Integer num = (Integer) obj2;
                Integer num2 = (Integer) serializable;
                // Throws if no WorkerInfo has been stored in the holder, so the worker must be set
                // before this continuation runs.
                Intrinsics.checkNotNull((WorkerInfo) valueHolder.value);
                String channel = ((WorkerInfo) valueHolder.value).getChannel();
                // A null channel gives a null id for SchemaFilter. A channel that is not an
                // integer string makes parseInt throw NumberFormatException.
                Integer channelId = channel != null ? Integer.valueOf(Integer.parseInt(channel)) : null;
                // The previous result must be a Pair whose second item is the order info and whose
                // first item is the price search response, which may be null.
                Pair pair2 = (Pair) task.getResult();
                OrderInfoResponse orderInfo = (OrderInfoResponse) pair2.second;
                Pair pair22 = (Pair) task.getResult();
                DevicePriceSearchRequest.Response response = (DevicePriceSearchRequest.Response) pair22.first;
                List<PriceVersion> guarantee = response != null ? response.getGuarantee() : null;
                // A missing response or guarantee list is replaced by an empty list, so the method
                // returns an empty result rather than failing.
                if (guarantee == null) {
                    guaranteeList = EmptyList.INSTANCE;
                } else {
                    guaranteeList = guarantee;
                }
                // Three filters are nested around the raw sequence: ValueConstraint(2) innermost,
                // then the channel SchemaFilter, then ValueFilter outermost.
                Transform filtered = new Transform(new Transform(new Transform(CollectionsKt.asSequence((Iterable) guaranteeList), true, new ValueConstraint(2)), true, new SchemaFilter(channelId, 1)), true, new ValueFilter(num, 0));
                ArrayList arrayList = new ArrayList();
                Transform.TransformSequenceIterator iterator = new Transform.TransformSequenceIterator(filtered);
                while (iterator.hasNext()) {
                    PriceVersion priceVersion = (PriceVersion) iterator.next();
                    List prices = priceVersion.getPrices();
                    if (prices == null) {
                        prices = EmptyList.INSTANCE;
                    }
                    // Every matching price of a version adds its own Guarantee, so one version can
                    // produce several entries.
                    for (Price price : (List<Price>) prices) {
                        // without a schema filter every price is taken, otherwise only prices of that schema
                        if (num2 == null || (price.getSchema() != null && price.getSchema().intValue() == num2.intValue())) {
                            Long id = priceVersion.getId();
                            // The long id is narrowed to int, and values outside the int range
                            // wrap; for example, 4294967297L becomes 1.
                            Integer guaranteeId = id != null ? Integer.valueOf((int) id.longValue()) : null;
                            String name = priceVersion.getName();
                            // The validity period is looked up by code in the order info, and each
                            // price is mapped using the sale schema found under that price's
                            // schema id.
                            arrayList.add(new Guarantee(guaranteeId, name, orderInfo.getValidityPeriodByCode(priceVersion.getValidityPeriod()), priceVersion.getDeviceId(), PriceMapper.toPrice(price, orderInfo.getSaleSchemaById(price.getSchema())), priceVersion.getVersionId(), num != null ? Long.valueOf(num.intValue()) : null));
                        }
                    }
                }
                SearchHelper.reset();
                // The list is returned as a new list sorted with ItemOrderComparator(2).
                return CollectionsKt.sortedWith(arrayList, new ItemOrderComparator(2));
            default:
                // Here extra is the OrdersFilter, argument is not read, and the incoming task is
                // ignored.
                return ((MyApplicationsPresenter) obj).loadFilteredOrders((OrdersFilter) obj2);
        }
    }
}
