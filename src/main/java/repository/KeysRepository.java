package repository;

import app.data.RequestCache;
import bolts.Task;
import cache.CachePolicy;
import com.evrevex.mobileagent.net.entity.GetKeysRequest;

/**
 * The service keys' settings, fetched from the server through the request cache (the keys screen
 * reads them through its source). Written from its callers.
 */
public final class KeysRepository {
    public final Source source;

    public KeysRepository(RequestCache provider) {
        this.source = new Source(provider);
    }

    /** Runs the keys' request. */
    public static final class Source {
        public final RequestCache provider;

        public Source(RequestCache provider) {
            this.provider = provider;
        }

        /** Every service's keys settings; the network's answer first, the cache's without one. */
        public Task<GetKeysRequest.Response> fetchKeys() {
            return provider.load(new GetKeysRequest(), CachePolicy.NETWORK_ONLY)
                    .continueWithTask(network -> !network.isFaulted() ? network
                            : provider.load(new GetKeysRequest(), CachePolicy.CACHE_ONLY)
                                    .continueWithTask(cached -> cached.isFaulted() ? network : cached));
        }
    }
}
