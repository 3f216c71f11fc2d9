package o4;

import app.data.RequestCache;
import bolts.Task;
import cache.CachePolicy;

import com.evrevex.mobileagent.net.entity.equipment.GetAgentsRequest;
import com.evrevex.mobileagent.net.entity.equipment.GetEquipmentRequest;
import com.evrevex.mobileagent.net.entity.equipment.SearchEquipmentRequest;

/**
 * The equipment search's requests, run through the app's RequestCache (written from the callers
 * of ApiHolder.api and EquipmentService.client).
 */
public final class EquipmentApiClient {
    public final RequestCache cache;

    public EquipmentApiClient(RequestCache cache) {
        this.cache = cache;
    }

    public Task<GetAgentsRequest.Response> loadAgents() {
        return cache.load(new GetAgentsRequest(), CachePolicy.CACHE_ELSE_NETWORK);
    }

    public Task<GetEquipmentRequest.Response> loadEquipment() {
        return cache.load(new GetEquipmentRequest(), CachePolicy.CACHE_ELSE_NETWORK);
    }

    /** A null policy asks the network. */
    public Task<SearchEquipmentRequest.Response> searchEquipment(SearchEquipmentRequest request, CachePolicy policy) {
        return cache.load(request, policy != null ? policy : CachePolicy.NETWORK_ONLY);
    }
}
