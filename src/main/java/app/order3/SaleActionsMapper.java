package app.order3;

import com.evrevex.mobileagent.io.model.SaleAction;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.device.Price;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.net.entity.device.SearchPriceRequest;

import org.javatuples.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import bolts.Continuation;
import bolts.Task;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.Sequence;

/**
 * The last step of SalesInteractor.loadSaleActions: the sale actions of a model's price versions
 * (published, sold through the worker's channel, of the condition) for one sale schema, each with
 * its price, from the price search and the order info (a Pair). The fields are those of the
 * merged OrderStepTask's case 3 that this step was: the worker info ref, the schema id, the
 * interactor and the condition id.
 */
public final class SaleActionsMapper implements Continuation<Pair<SearchPriceRequest.Response, OrderInfoResponse>, List<SaleActionExtended>> {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public SaleActionsMapper(Object first, Object second, Object third, Object fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /** Only a price version whose isPriceVisible is exactly 1 is published. */
    public static boolean isPublished(Object version) {
        Integer isPriceVisible = ((PriceVersion) version).isPriceVisible();
        return isPriceVisible != null && isPriceVisible.intValue() == 1;
    }

    /** A version is sold through the channels it lists; a worker without a channel sees them all. */
    public static boolean isSoldThrough(PriceVersion version, Integer channelId) {
        return channelId == null || (version.getChannels() != null && version.getChannels().contains(channelId));
    }

    @Override
    public List<SaleActionExtended> then(Task<Pair<SearchPriceRequest.Response, OrderInfoResponse>> task) {
        Object fourthArg = this.fourth;
        Object thirdArg = this.third;
        Object secondArg = this.second;
        Object firstArg = this.first;
        // The worker info ref must be filled beforehand. The channel string is parsed as
        // an int, so a non-numeric channel throws NumberFormatException. A null channel
        // gives a null id to the channel filter.
        WorkerInfo workerInfo = (WorkerInfo) ((Ref.ObjectRef) firstArg).element;
        Intrinsics.checkNotNull(workerInfo);
        String channel = workerInfo.getChannel();
        Integer channelId = channel != null ? Integer.valueOf(Integer.parseInt(channel)) : null;
        Pair priceData = (Pair) task.getResult();
        OrderInfoResponse orderInfoResponse = (OrderInfoResponse) priceData.getValue1();
        List result = ((SearchPriceRequest.Response) priceData.getValue0()).getResult();
        List emptyList = EmptyList.INSTANCE;
        // A null result list is treated as empty.
        Sequence sequence = CollectionsKt.asSequence((Iterable) (result == null ? emptyList : result));
        // The three filters are lazy. They run only when the loop below iterates the
        // sequence.
        FilteringSequence filtered = new FilteringSequence(sequence, true, SaleActionsMapper::isPublished);
        FilteringSequence channelFiltered = new FilteringSequence(filtered, true, version -> SaleActionsMapper.isSoldThrough((PriceVersion) version, channelId));
        FilteringSequence versions = new FilteringSequence(channelFiltered, true, version -> Intrinsics.areEqual(((PriceVersion) version).getCondition(), (Integer) fourthArg));
        HashSet seenActionIds = new HashSet();
        ArrayList actions = new ArrayList();
        // one sale action per action id for the requested schema
        Iterator versionIterator = versions.iterator();
        while (versionIterator.hasNext()) {
            PriceVersion priceVersion = (PriceVersion) versionIterator.next();
            List prices = priceVersion.getPrices();
            if (prices == null) {
                prices = emptyList;
            }
            for (Price price : (List<Price>) prices) {
                // areEqual compares the requested schema without failing on null. The
                // first matching price wins for each action id, and later versions with
                // the same id are skipped. A null action id is also recorded once, because
                // HashSet accepts null.
                if (Intrinsics.areEqual(price.getSchema(), (Integer) secondArg) && !seenActionIds.contains(priceVersion.getActionId())) {
                    seenActionIds.add(priceVersion.getActionId());
                    Integer actionId = priceVersion.getActionId();
                    // The int action id is widened to Long for the lookup, so 42 becomes
                    // 42L. orderInfoResponse must be non-null here.
                    SaleAction saleActionById = orderInfoResponse.getSaleActionById(actionId != null ? Long.valueOf(actionId.intValue()) : null);
                    SaleSchema saleSchemaById = orderInfoResponse.getSaleSchemaById(price.getSchema());
                    ((SalesInteractor) thirdArg).getClass();
                    SaleActionExtended saleActionExtended = new SaleActionExtended();
                    Integer versionActionId = priceVersion.getActionId();
                    saleActionExtended.setId(versionActionId != null ? Long.valueOf(versionActionId.intValue()) : null);
                    String actionName;
                    // The fixed fallback name is used when the action is unknown or has no
                    // name.
                    if (saleActionById == null || (actionName = saleActionById.getName()) == null) {
                        actionName = "Без акции";
                    }
                    saleActionExtended.setName(actionName);
                    saleActionExtended.setVersionId(priceVersion.getVersionId());
                    // Fields are copied from the network price into the model price.
                    // Schema name and type stay null when the schema is not found in the
                    // directory.
                    com.evrevex.mobileagent.io.model.device.Price modelPrice = new com.evrevex.mobileagent.io.model.device.Price();
                    modelPrice.setSchema(price.getSchema());
                    modelPrice.setSchemaName(saleSchemaById != null ? saleSchemaById.getName() : null);
                    modelPrice.setSchemaType(saleSchemaById != null ? saleSchemaById.getType() : null);
                    modelPrice.setCost(price.getCost());
                    modelPrice.setFee(price.getFee());
                    modelPrice.setCostInit(price.getCostInit());
                    modelPrice.setFeeWithInit(price.getFeeWithInit());
                    saleActionExtended.setPrice(modelPrice);
                    actions.add(saleActionExtended);
                }
            }
        }
        return actions;
    }
}
