/*
 * Holds six dependency providers for the route list map, stored as given and never called here.
 * The constructor takes the InstanceFactory first and the RouteListHouseRepositoryFactory last,
 * which is not the field order. Callers must match the constructor signature position by position.
 */
package routelist;

import app.navigation.MainNavigator;
import app.order2.LocationProvider;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.routelist7.RouteListManager;
import app.ui.ErrorMessageResolver;

public final class RouteListMapProviders {
    public final javax.inject.Provider<LocationProvider> interactorProvider;
    public final RouteListHouseRepositoryFactory routerProvider;
    public final javax.inject.Provider<RouteListManager> repositoryProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final dagger.internal.InstanceFactory locationInteractorProvider;
    public final javax.inject.Provider<MainNavigator> contextProvider;


    /**
     * The raw Provider parameters go into typed fields unchecked, so a provider of the wrong type
     * fails with ClassCastException only when its value is used.
     */
    public RouteListMapProviders(dagger.internal.InstanceFactory locationInteractorProvider, javax.inject.Provider interactorProvider, javax.inject.Provider repositoryProvider, javax.inject.Provider errorMessageFactoryProvider, javax.inject.Provider contextProvider, RouteListHouseRepositoryFactory routerProvider) {
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
        this.repositoryProvider = repositoryProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.locationInteractorProvider = locationInteractorProvider;
        this.contextProvider = contextProvider;
    }

}
