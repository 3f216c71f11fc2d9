package order;

import app.data.RequestCache;
import cache.CachePolicy;

import bolts.Task;

import com.evrevex.mobileagent.io.model.device.Device;
import com.evrevex.mobileagent.net.entity.device.GetDevicesRequest;

import java.util.List;

/**
 * The devices an agent may order with their price versions (written from its callers: the
 * equipment order presenter and the order's step sources load them here).
 */
public final class EquipmentRepository {

    public final RequestCache requestCache;

    public EquipmentRepository(RequestCache requestCache) {
        this.requestCache = requestCache;
    }

    public final Task<List<Device>> loadDevices() {
        return requestCache.load(new GetDevicesRequest(), CachePolicy.NETWORK_ONLY)
                .onSuccess(task -> (List<Device>) task.getResult().getResult());
    }
}
