/*
 * Builds a new CallbackRegistry on every get call, handing it the RequestCache fetched from the
 * provider at that moment.
 */
package app.repository;

import app.data.RequestCache;

public final class SimpleProviderFactory implements javax.inject.Provider {

    public final javax.inject.Provider<RequestCache> providerProvider;

    public SimpleProviderFactory(javax.inject.Provider<RequestCache> providerProvider) {
        this.providerProvider = providerProvider;
    }

    @Override
    public final Object get() {
        RequestCache requestCache = providerProvider.get();
        return new CallbackRegistry(requestCache);
    }
}
