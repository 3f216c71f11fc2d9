package app.repository;

import app.data.RequestCache;

/**
 * The requests of the services' directory (the options of a typed service's tariff), run through
 * the request cache.
 */
public final class ServiceRepository {
    public final RequestCache provider;

    public ServiceRepository(RequestCache provider) {
        this.provider = provider;
    }

    /** The bundle tariffs of the region and city for the given services. */
    public bolts.Task loadPackages(String regionId, String cityId, java.util.List serviceIds) {
        return provider.load(new com.evrevex.mobileagent.net.entity.BundleTariffsRequest(regionId, cityId, serviceIds),
                cache.CachePolicy.CACHE_ELSE_NETWORK);
    }
}
