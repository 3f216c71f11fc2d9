/*
 * Bundles six collaborators behind final fields set once in the constructor. Five are javax.inject
 * Providers, whose instances are obtained only when get() is called on them. The house repository
 * factory is held directly as an instance.
 */
package app.routelist.house;

import app.config2.OfflineSettings;
import javax.inject.Provider;
import app.ui.ErrorMessageResolver;
import app.order2.LocationProvider;
import app.navigation.MainNavigator;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.routelist7.RouteListManager;

public final class RouteListDependencies {

    public final Provider<LocationProvider> locationInteractorProvider;
    public final RouteListHouseRepositoryFactory routeListInteractorProvider;
    public final Provider<RouteListManager> routeListRepositoryProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<MainNavigator> routerProvider;
    public final Provider<OfflineSettings> settingsProvider;

    /**
     * The raw Provider parameters are assigned to typed fields without a check, so a provider of
     * the wrong type is noticed only when its get() result is used, not here.
     */
    public RouteListDependencies(
            Provider locationInteractorProvider,
            RouteListHouseRepositoryFactory routeListInteractorProvider,
            Provider routeListRepositoryProvider,
            Provider errorMessageFactoryProvider,
            Provider routerProvider,
            Provider settingsProvider) {

        this.locationInteractorProvider = locationInteractorProvider;
        this.routeListInteractorProvider = routeListInteractorProvider;
        this.routeListRepositoryProvider = routeListRepositoryProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.routerProvider = routerProvider;
        this.settingsProvider = settingsProvider;
    }
}
