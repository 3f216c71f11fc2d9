/*
 * Builds a new ProviderWrapper on each get call, around the RequestCache the provider returns at
 * that moment.
 */
package app.application.logic;

import app.data.RequestCache;

public final class ProviderWrapperFactory implements javax.inject.Provider {
    public final javax.inject.Provider<RequestCache> providerFactory;

    public ProviderWrapperFactory(javax.inject.Provider<RequestCache> provider) {
        this.providerFactory = provider;
    }

    @Override
    public final Object get() {
        RequestCache requestCache = this.providerFactory.get();
        return new ProviderWrapper(requestCache);
    }
}
