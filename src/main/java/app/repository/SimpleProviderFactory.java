package app.repository;

import app.data.RequestCache;

public final class SimpleProviderFactory implements V8.d_2 {

    public final V8.d_2<RequestCache> providerProvider;

    public SimpleProviderFactory(V8.d_2<RequestCache> providerProvider) {
        this.providerProvider = providerProvider;
    }

    @Override
    public final Object get() {
        // Every get() builds a new CallbackRegistry over the cache the provider returns.
        RequestCache requestCache = providerProvider.get();
        return new CallbackRegistry(requestCache);
    }
}
