/*
 * Bundles the seven inputs a presenter needs so they travel as one object. The Provider fields
 * yield a value only when a caller calls get() on them.
 */
package app.routelist.housecard;

import app.ui.ErrorMessageResolver;

import app.config2.OfflineSettings;

import app.order2.LocationProvider;
import app.order2.WorkerSessionRepository;

import app.navigation.MainNavigator;

import app.routelist6.RouteListHouseRepositoryFactory;

/**
 * Holds the presenter's dependencies. Most are held as javax.inject.Provider wrappers; the route list repository
 * factory and the context are not.
 */
public final class PresenterDependencies {
    public final javax.inject.Provider<MainNavigator> router;
    public final dagger.internal.InstanceFactory context;
    public final javax.inject.Provider<LocationProvider> locationInteractor;
    public final RouteListHouseRepositoryFactory routeListInteractor;
    public final javax.inject.Provider<WorkerSessionRepository> userInteractor;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactory;
    public final javax.inject.Provider<OfflineSettings> settings;

    /**
     * Parameters come in a different order than the fields are declared, so callers must pass them
     * as location, route list, user, error message, settings, context, router. The Provider
     * parameters are raw types, so their element types are not checked here and a mismatch shows
     * up only when a value is taken out.
     */
    public PresenterDependencies(javax.inject.Provider locationInteractorProvider, RouteListHouseRepositoryFactory routeListInteractorProvider, javax.inject.Provider userInteractorProvider, javax.inject.Provider errorMessageFactoryProvider, javax.inject.Provider settingsProvider, dagger.internal.InstanceFactory contextProvider, javax.inject.Provider routerProvider) {
        this.locationInteractor = locationInteractorProvider;
        this.routeListInteractor = routeListInteractorProvider;
        this.userInteractor = userInteractorProvider;
        this.errorMessageFactory = errorMessageFactoryProvider;
        this.settings = settingsProvider;
        this.context = contextProvider;
        this.router = routerProvider;
    }
}
