/*
 * Holds the providers the house info screen needs: location, route-list house repository factory,
 * route list manager, error message resolver, navigator, context and offline settings. Nothing is
 * built here; the values are only stored.
 */
package app.ui.houseinfo;

import app.config2.OfflineSettings;
import app.ui.ErrorMessageResolver;
import app.order2.LocationProvider;
import javax.inject.Provider;
import javax.inject.Provider;
import app.navigation.MainNavigator;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.routelist7.RouteListManager;

public final class HouseInfoDependencies {
    public final Provider<LocationProvider> locationInteractorProvider;
    /**
     * Unlike the other fields, this is the factory object itself and not a Provider.
     */
    public final RouteListHouseRepositoryFactory routeListInteractorProvider;
    public final Provider<RouteListManager> routeListRepositoryProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<MainNavigator> routerProvider;
    public final Provider contextProvider;
    public final Provider<OfflineSettings> settingsProvider;

    /**
     * The raw-typed parameters are assigned to typed fields without checks, so a provider of the
     * wrong type only fails with ClassCastException when its value is used. Arguments must follow
     * this exact order.
     */
    public HouseInfoDependencies(Provider locationInteractorProvider, 
                                 RouteListHouseRepositoryFactory routeListInteractorProvider,
                                 Provider routeListRepositoryProvider, 
                                 Provider errorMessageFactoryProvider,
                                 Provider routerProvider, 
                                 Provider contextProvider, 
                                 Provider settingsProvider) {
        this.locationInteractorProvider = locationInteractorProvider;
        this.routeListInteractorProvider = routeListInteractorProvider;
        this.routeListRepositoryProvider = routeListRepositoryProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.routerProvider = routerProvider;
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }
}
