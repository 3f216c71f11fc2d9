package app.repository;

import app.data.RequestCache;
import app.holder.ResultHolder;
import app.order2.ApplicationStepFunction;
import app.order2.OrderInfoFunction;
import app.mappers.ResultMapper;
import app.task.DispatchTask;
import app.myapplications.MyApplicationsTask;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.SaleAction;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.device.PriceVersion;
import com.evrevex.mobileagent.net.entity.GetDeviceRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.List;

public final class DeviceOrderRepository {
    public final RequestCache provider;

    public DeviceOrderRepository(RequestCache provider) {
        this.provider = provider;
    }

    public final bolts.Task fetchDeviceOrder(GetDeviceRequest.OrderType orderType, String regionId, Integer services) {
        final ResultHolder holder = new ResultHolder();
        // Only a physical order sets the flag; every other order type passes null, not false.
        Boolean isPhysical = orderType == GetDeviceRequest.OrderType.ORDER_PHYS ? Boolean.TRUE : null;

        // The same holder goes to the first step and to the dispatch step, so both work on one
        // shared instance. Order info comes from the cache and falls back to the network only when
        // the cache cannot serve it.
        return provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(new OrderInfoFunction(holder, 7))
                .onSuccessTask(new ApplicationStepFunction(this, regionId, orderType, isPhysical))
                .onSuccess(new ResultMapper(15))
                .onSuccess(new DispatchTask(18, this, holder))
                .onSuccess(new MyApplicationsTask(7, services));
    }

    // Fills in action and schema names from the order info lookup tables
    public static List attachSaleNames(List priceVersions, OrderInfoResponse orderInfoResponse) {
        // An empty list is returned as it is.
        if (CollectionUtils.isEmpty(priceVersions)) {
            return priceVersions;
        }
        // Entries are changed in place, and the list passed in is the one returned.
        for (PriceVersion priceVersion : (List<PriceVersion>) priceVersions) {
            Integer actionId = priceVersion.getActionId();
            // A missing action id, or one the lookup does not know, leaves the action name
            // untouched.
            if (actionId != null) {
                SaleAction saleAction = orderInfoResponse.getSaleActionById(actionId.longValue());
                if (saleAction != null) {
                    priceVersion.setActionName(saleAction.getName());
                }
            }
            List<Price> prices = priceVersion.getPrices();
            if (CollectionUtils.isNotEmpty(prices)) {
                for (Price price : prices) {
                    Integer schemaId = price.getSchema();
                    if (schemaId != null) {
                        SaleSchema saleSchema = orderInfoResponse.getSaleSchemaById(schemaId);
                        // Name and type are set together, and only when the schema id is found.
                        if (saleSchema != null) {
                            price.setSchemaName(saleSchema.getName());
                            price.setSchemaType(saleSchema.getType());
                        }
                    }
                }
            }
        }
        return priceVersions;
    }
}
