package app.routelist.housecard;

import app.ui.ErrorMessageResolver;

import app.config2.OfflineSettings;

import app.order2.LocationProvider;
import app.order2.WorkerSessionRepository;

import app.navigation.MainNavigator;

import app.routelist6.RouteListHouseRepositoryFactory;

/**
 * Holds the presenter's dependencies. Most are held as V8.d_2 wrappers; the route list repository
 * factory and the context are not.
 */
public final class PresenterDependencies {
    public final V8.d_2<MainNavigator> router;
    public final dagger.internal.InstanceFactory context;
    public final V8.d_2<LocationProvider> locationInteractor;
    public final RouteListHouseRepositoryFactory routeListInteractor;
    public final V8.d_2<WorkerSessionRepository> userInteractor;
    public final V8.d_2<ErrorMessageResolver> errorMessageFactory;
    public final V8.d_2<OfflineSettings> settings;

    /**
     * Parameter order differs from field order; callers must pass arguments in this constructor's
     * order, not the declaration order.
     */
    public PresenterDependencies(V8.d_2 locationInteractorProvider, RouteListHouseRepositoryFactory routeListInteractorProvider, V8.d_2 userInteractorProvider, V8.d_2 errorMessageFactoryProvider, V8.d_2 settingsProvider, dagger.internal.InstanceFactory contextProvider, V8.d_2 routerProvider) {
        this.locationInteractor = locationInteractorProvider;
        this.routeListInteractor = routeListInteractorProvider;
        this.userInteractor = userInteractorProvider;
        this.errorMessageFactory = errorMessageFactoryProvider;
        this.settings = settingsProvider;
        this.context = contextProvider;
        this.router = routerProvider;
    }
}
