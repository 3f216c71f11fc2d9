package app.repository;

import app.data.RequestCache;

public final class DeviceOrderRepositoryFactory implements V8.d_2 {

    public final V8.d_2<RequestCache> providerProvider;

    public DeviceOrderRepositoryFactory(V8.d_2<RequestCache> providerProvider) {
        this.providerProvider = providerProvider;
    }

    @Override
    public final Object get() {
        // Every get() builds a new repository over the cache the provider returns at that moment.
        RequestCache provider = providerProvider.get();
        return new DeviceOrderRepository(provider);
    }
}
