/*
 * Dependency provider that builds a fresh OfflineRequestsInteractor on every get(). It asks each
 * of its five providers for its dependency at that moment rather than at construction.
 */
package app.order2;

import app.concurrent.AppContextHolder;
import app.dao.FlatRepository;
import app.repository.OfflineOrderRepository;
import app.routelist7.RouteListManager;

public final class OfflineOrderFactory implements javax.inject.Provider {
    public final javax.inject.Provider<RouteListManager> routeListRepository;
    public final javax.inject.Provider<FlatRepository> houseCardStore;
    public final javax.inject.Provider<OfflineOrderRepository> offlineRepository;
    /**
     * Not a javax Provider; its get() result is cast to OfflineRequestsConverter, so any other
     * type fails with ClassCastException when get() is called.
     */
    public final InteractorProvider2 offlineRequestsConverter;
    public final javax.inject.Provider<AppContextHolder> resources;

    /**
     * Providers arrive raw and are stored in typed fields, so their element types are checked only
     * by the casts that run in get().
     */
    public OfflineOrderFactory(javax.inject.Provider routeListRepository, javax.inject.Provider houseCardStore, javax.inject.Provider offlineRepository,
            InteractorProvider2 offlineRequestsConverter, javax.inject.Provider resources) {
        this.routeListRepository = routeListRepository;
        this.houseCardStore = houseCardStore;
        this.offlineRepository = offlineRepository;
        this.offlineRequestsConverter = offlineRequestsConverter;
        this.resources = resources;
    }

    @Override
    public final Object get() {
        RouteListManager routeListManager = routeListRepository.get();
        FlatRepository flatRepository = houseCardStore.get();
        OfflineOrderRepository orderRepository = offlineRepository.get();
        OfflineRequestsConverter converter = (OfflineRequestsConverter) offlineRequestsConverter.get();
        AppContextHolder appContext = resources.get();
        return new OfflineRequestsInteractor(routeListManager, flatRepository, orderRepository, converter, appContext);
    }
}
