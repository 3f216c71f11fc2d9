package app.order2;

import app.concurrent.AppContextHolder;
import app.dao.FlatRepository;
import app.repository.OfflineOrderRepository;
import app.routelist7.RouteListManager;

/**
 * Provider that builds an OfflineRequestsInteractor from five injected providers.
 */
public final class OfflineOrderFactory implements V8.d_2 {
    public final V8.d_2<RouteListManager> routeListRepository;
    public final V8.d_2<FlatRepository> houseCardStore;
    public final V8.d_2<OfflineOrderRepository> offlineRepository;
    public final InteractorProvider2 offlineRequestsConverter;
    public final V8.d_2<AppContextHolder> resources;

    public OfflineOrderFactory(V8.d_2 routeListRepository, V8.d_2 houseCardStore, V8.d_2 offlineRepository,
            InteractorProvider2 offlineRequestsConverter, V8.d_2 resources) {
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
        ApplicationHolder converter = (ApplicationHolder) offlineRequestsConverter.get();
        AppContextHolder appContext = resources.get();
        return new OfflineRequestsInteractor(routeListManager, flatRepository, orderRepository, converter, appContext);
    }
}
