/*
 * Loads the devices available for an order and prepares them for display. fetchDeviceOrder chains
 * several bolts tasks. It first loads order info (cache first, then network) and parks it in a
 * ResultHolder. It then loads the device list, unwraps the response, and names the sale actions
 * and schemas of every price version from the parked order info. Last, it picks the first device
 * whose type id matches. The static helpers each take one chain step's result, and the pricing
 * helpers change the device objects in place.
 */
package app.repository;

import app.data.RequestCache;
import app.holder.ResultHolder;
import app.order2.OrderInfoFunction;
import com.evrevex.mobileagent.util.ObjectUtils;
import bolts.Task;
import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.io.model.device.Model;
import cache.CachePolicy;
import com.evrevex.mobileagent.io.model.SaleAction;
import com.evrevex.mobileagent.io.model.SaleSchema;
import com.evrevex.mobileagent.io.model.device.Price;
import com.evrevex.mobileagent.io.model.device.PriceVersion;
import com.evrevex.mobileagent.net.entity.GetDeviceRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.Iterator;
import java.util.List;

public final class DeviceOrderRepository {
    public final RequestCache provider;

    public DeviceOrderRepository(RequestCache provider) {
        this.provider = provider;
    }

    public final bolts.Task fetchDeviceOrder(GetDeviceRequest.OrderType orderType, String regionId, Integer services) {
        // The holder carries the order info past the device-loading steps; priceDevices reads
        // holder.value, so OrderInfoFunction must have stored it before that step runs.
        final ResultHolder holder = new ResultHolder();
        // TRUE only for ORDER_PHYS; any other type sends null, not FALSE, as the request's fourth
        // argument.
        Boolean isPhysical = orderType == GetDeviceRequest.OrderType.ORDER_PHYS ? Boolean.TRUE : null;

        return provider.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess(new OrderInfoFunction(holder, 7))
                .onSuccessTask(t -> loadDevices(regionId, orderType, isPhysical))
                .onSuccess(t -> ((GetDeviceRequest.Response) t.getResult()).getResult())
                .onSuccess(t -> priceDevices((List<Device>) t.getResult(), (OrderInfoResponse) holder.value))
                .onSuccess(t -> findDeviceByType(services, t));
    }

    // Fills in action and schema names from the order info lookup tables
    public static List attachSaleNames(List priceVersions, OrderInfoResponse orderInfoResponse) {
        // Null or empty input is handed back untouched; otherwise the same list is returned after
        // its elements have been changed in place.
        if (CollectionUtils.isEmpty(priceVersions)) {
            return priceVersions;
        }
        for (PriceVersion priceVersion : (List<PriceVersion>) priceVersions) {
            Integer actionId = priceVersion.getActionId();
            // Versions without an action id, or whose id has no SaleAction in the lookup, keep
            // their current action name.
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
                    // Both schema name and type are copied only when the schema id resolves;
                    // otherwise the price is left as it was.
                    if (schemaId != null) {
                        SaleSchema saleSchema = orderInfoResponse.getSaleSchemaById(schemaId);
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

    public static Object findDeviceByType(Integer num, Task task) {
        // Returns the first match in iteration order, so with two devices of type 3, asking for 3
        // gives the earlier one.
        Iterable iterable = (Iterable) task.getResult();
        if (iterable == null) {
            return null;
        }
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            Integer typeId = ((Device) next).getTypeId();
            if (ObjectUtils.equals(num, typeId)) {
                return (Device) next;
            }
        }
        return null;
    }

    /**
     * The region's devices for an order type (moved from ApplicationStepFunction's device step).
     */
    public final bolts.Task loadDevices(Object payload, Object tariff, Object extra) {
                // Every device request built here asks for the compact form.
                Boolean isCompact = true;
                Boolean isNewDevice = (Boolean)extra;
                String orderNo = (String)payload;
                GetDeviceRequest.OrderType orderType = (GetDeviceRequest.OrderType)tariff;
                GetDeviceRequest req = new GetDeviceRequest(orderNo, orderType, null, isNewDevice, isCompact);
                CachePolicy policy = CachePolicy.CACHE_ELSE_NETWORK;
                // Served from the cache when present, otherwise fetched from the network.
                return provider.load(req, policy);
    }

    /** The name DispatchTask's device step gives {@link #attachSaleNames}. */
    public static List applyPrices(List priceVersions, OrderInfoResponse orderInfoResponse) {
        return attachSaleNames(priceVersions, orderInfoResponse);
    }

    /**
     * Names the sale actions and schemas of every device's and model's price versions from the order
     * info (DispatchTask's device step).
     */
    public static List<Device> priceDevices(List<Device> devices, OrderInfoResponse info) {
        // Devices and models are changed in place, and the same list is returned; null or empty
        // lists pass through unchanged.
        if (CollectionUtils.isNotEmpty(devices)) {
            for (Device d : devices) {
                d.setPriceVersions(applyPrices(d.getPriceVersions(), info));
                List<Model> models = d.getModels();
                if (CollectionUtils.isNotEmpty(models)) {
                    for (Model m : models) {
                        // Models carry their own price versions, so each one is named separately
                        // from its device's.
                        m.setPriceVersions(applyPrices(m.getPriceVersions(), info));
                    }
                }
            }
        }
        return devices;
    }
}
