package app.application.logic;

import app.data.RequestCache;

/**
 * Each get() fetches a RequestCache from the provider and wraps it in a new ProviderWrapper.
 */
public final class ProviderWrapperFactory implements V8.d_2 {
    public final V8.d_2<RequestCache> providerFactory;

    public ProviderWrapperFactory(V8.d_2<RequestCache> provider) {
        this.providerFactory = provider;
    }

    @Override
    public final Object get() {
        RequestCache requestCache = this.providerFactory.get();
        return new ProviderWrapper(requestCache);
    }
}
