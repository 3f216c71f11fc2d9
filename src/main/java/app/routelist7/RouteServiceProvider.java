package app.routelist7;

import app.data.RequestCache;

import V8.d_2;

public final class RouteServiceProvider implements d_2 {

    public final d_2<RequestCache> dbProvider;

    public RouteServiceProvider(d_2<RequestCache> providerProvider) {
        this.dbProvider = providerProvider;
    }

    @Override
    public final Object get() {
        // Each get() creates a new TerritoryDictRepository over the supplied RequestCache.
        return new TerritoryDictRepository(this.dbProvider.get());
    }
}
