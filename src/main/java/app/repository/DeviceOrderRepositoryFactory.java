/*
 * Builds a new DeviceOrderRepository on every get call, taking the RequestCache from the injected
 * provider each time rather than holding one.
 */
package app.repository;

import app.data.RequestCache;

public final class DeviceOrderRepositoryFactory implements javax.inject.Provider {

    public final javax.inject.Provider<RequestCache> providerProvider;

    public DeviceOrderRepositoryFactory(javax.inject.Provider<RequestCache> providerProvider) {
        this.providerProvider = providerProvider;
    }

    @Override
    public final Object get() {
        RequestCache provider = providerProvider.get();
        return new DeviceOrderRepository(provider);
    }
}
