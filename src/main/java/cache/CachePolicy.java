package cache;

/**
 * Where RequestCache looks for a request's data: the network only, the cache only, or the cache
 * first and the network when nothing is cached.
 */
public enum CachePolicy {
    NETWORK_ONLY,
    CACHE_ONLY,
    CACHE_ELSE_NETWORK;

    /**
     * CACHE_ELSE_NETWORK when the cache may answer, NETWORK_ONLY when the data must be reloaded.
     */
    public static CachePolicy of(boolean useCache) {
        return useCache ? CACHE_ELSE_NETWORK : NETWORK_ONLY;
    }
}
