package app.order3;

import app.data.RequestCache;
import app.order2.WorkerSessionRepository;

/**
 * Provides a DeviceOrdersInteractor over the worker session and the request cache, as
 * EquipmentOrdersPresenterFactory asks for it.
 */
public final class DeviceOrdersInteractorProvider implements javax.inject.Provider<DeviceOrdersInteractor> {

    public final javax.inject.Provider<WorkerSessionRepository> userInteractorProvider;
    public final javax.inject.Provider<RequestCache> requestCacheProvider;

    public DeviceOrdersInteractorProvider(javax.inject.Provider<WorkerSessionRepository> userInteractorProvider, javax.inject.Provider<RequestCache> requestCacheProvider) {
        this.userInteractorProvider = userInteractorProvider;
        this.requestCacheProvider = requestCacheProvider;
    }

    @Override
    public DeviceOrdersInteractor get() {
        return new DeviceOrdersInteractor(this.userInteractorProvider.get(), this.requestCacheProvider.get());
    }
}
