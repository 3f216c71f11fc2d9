package app.delivery3;

import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.WorkerInfo;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.net.entity.device.Price;
import com.evrevex.mobileagent.net.entity.device.PriceVersion;
import com.evrevex.mobileagent.net.entity.device.SearchPriceRequest;

import org.javatuples.Pair;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.order3.SaleActionsMapper;
import app.order3.SalesInteractor;
import bolts.Continuation;
import bolts.Task;
import kotlin.jvm.internal.Ref;

/**
 * The last step of SalesInteractor.loadSaleSchemas: the sale schemas a model can be sold by, from
 * the price search and the order info (a Pair): every schema that a price of a published version of
 * the worker's channel and the condition names, once, as the order info describes it, by name.
 * The worker info ref is filled by the chain's first step.
 */
public final class TaskResultToSuccessMapper implements Continuation<Pair<SearchPriceRequest.Response, OrderInfoResponse>, List<SaleSchema>> {
    public final Ref.ObjectRef<Object> workerRef;
    public final Integer conditionId;
    public final boolean universalClient;

    public TaskResultToSuccessMapper(Ref.ObjectRef<Object> workerRef, Integer conditionId, boolean universalClient) {
        this.workerRef = workerRef;
        this.conditionId = conditionId;
        this.universalClient = universalClient;
    }

    @Override
    public List<SaleSchema> then(Task<Pair<SearchPriceRequest.Response, OrderInfoResponse>> task) {
        String channel = ((WorkerInfo) workerRef.element).getChannel();
        Integer channelId = channel != null ? Integer.valueOf(channel) : null;
        OrderInfoResponse orderInfo = task.getResult().getValue1();
        List<? extends PriceVersion> versions = task.getResult().getValue0().getResult();
        Map<Integer, SaleSchema> schemas = new LinkedHashMap<>();
        for (PriceVersion version : versions == null ? List.<PriceVersion>of() : versions) {
            if (!SaleActionsMapper.isPublished(version) || !SaleActionsMapper.isSoldThrough(version, channelId)
                    || !Objects.equals(version.getCondition(), conditionId) || version.getPrices() == null) {
                continue;
            }
            for (Price price : version.getPrices()) {
                SaleSchema schema = orderInfo.getSaleSchemaById(price.getSchema());
                if (schema != null) {
                    schemas.putIfAbsent(schema.getId(), schema);
                }
            }
        }
        List<SaleSchema> result = new ArrayList<>(schemas.values());
        result.sort(new SalesInteractor.SaleSchemaNameComparator());
        return result;
    }
}
