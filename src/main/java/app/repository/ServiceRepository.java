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
}
