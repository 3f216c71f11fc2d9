package k4;

import app.data.RequestCache;

import bolts.Task;

import cache.CachePolicy;

import com.evrevex.mobileagent.net.entity.OrderInfoRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;

/** The order directories (order info) that the configuration screens read: from the cache, else the network. */
public final class ConfigRepository {
    public final RequestCache requestCache;

    public ConfigRepository(RequestCache requestCache) {
        this.requestCache = requestCache;
    }

    public Task<OrderInfoResponse> load() {
        return requestCache.load(new OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK);
    }
}
