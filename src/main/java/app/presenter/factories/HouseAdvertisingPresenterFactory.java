/*
 * Stores the eight dependency sources for the house advertising presenter: six injected providers
 * plus concrete factories for the screen model and the route list repository. Nothing here calls
 * get or builds a presenter.
 */
package app.presenter.factories;

import app.navigation.MainNavigator;
import app.order2.LocationProvider;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.routelist6.ScreenModelFactory;
import app.routelist7.HouseDocumentNotifier;
import app.routelist7.RouteListManager;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;
import javax.inject.Provider;

public final class HouseAdvertisingPresenterFactory {
    /**
     * A raw Provider with no type argument, so whatever it yields must be cast by the code that
     * uses it.
     */
    public final Provider contextProvider;
    public final ScreenModelFactory advertisingInteractorProvider;
    public final Provider<HouseDocumentNotifier> advertisingRepositoryProvider;
    public final Provider<LocationProvider> locationInteractorProvider;
    public final RouteListHouseRepositoryFactory routeListInteractorProvider;
    public final Provider<RouteListManager> routeListRepositoryProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<MainNavigator> routerProvider;

    /**
     * Parameter order differs from field order: the first raw provider feeds
     * advertisingRepositoryProvider and the context provider comes last. The raw arguments are
     * assigned to typed fields unchecked, so a wrong binding surfaces only when get is called.
     */
    public HouseAdvertisingPresenterFactory(ScreenModelFactory screenModelFactory, Provider provider, Provider provider2, RouteListHouseRepositoryFactory routeListInteractorProvider, Provider provider3, Provider provider4, Provider provider5, Provider contextProvider) {
        this.advertisingInteractorProvider = screenModelFactory;
        this.advertisingRepositoryProvider = provider;
        this.locationInteractorProvider = provider2;
        this.routeListInteractorProvider = routeListInteractorProvider;
        this.routeListRepositoryProvider = provider3;
        this.errorMessageFactoryProvider = provider4;
        this.routerProvider = provider5;
        this.contextProvider = contextProvider;
    }
}
