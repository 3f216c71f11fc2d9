/*
 * Injection provider that builds a new TerritoryDictRepository on each get(), handing it the
 * RequestCache the wrapped provider returns at that call.
 */
package app.routelist7;

import app.data.RequestCache;

import javax.inject.Provider;

public final class RouteServiceProvider implements Provider {

    public final Provider<RequestCache> dbProvider;

    public RouteServiceProvider(Provider<RequestCache> providerProvider) {
        this.dbProvider = providerProvider;
    }

    @Override
    public final Object get() {
        return new TerritoryDictRepository(this.dbProvider.get());
    }
}
