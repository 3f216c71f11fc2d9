/*
 * Keeps eight dependency sources in final fields: two factory objects held directly, five
 * javax.inject providers and a Dagger InstanceFactory. The constructor stores each argument
 * unchanged; nothing is built and no provider is called here.
 */
package ui.advertising;

import app.order2.LocationProvider;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.routelist6.ScreenModelFactory;
import app.routelist7.HouseDocumentNotifier;
import app.routelist7.RouteListManager;
import app.navigation.MainNavigator;
import app.ui.ErrorMessageResolver;

public final class HouseAdvertisingPresenterFactory {

    /**
     * A ScreenModelFactory held directly, not behind a Provider.
     */
    public final ScreenModelFactory advertisingInteractor;
    /**
     * Provider of the HouseDocumentNotifier type that HouseAdvertisingLoader listens to.
     */
    public final javax.inject.Provider<HouseDocumentNotifier> advertisingRepository;
    public final javax.inject.Provider<LocationProvider> locationInteractor;
    /**
     * A RouteListHouseRepositoryFactory, also held directly.
     */
    public final RouteListHouseRepositoryFactory routeListInteractor;
    public final javax.inject.Provider<RouteListManager> routeListRepository;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactory;
    public final javax.inject.Provider<MainNavigator> router;
    /**
     * A Dagger InstanceFactory, whose get returns the one instance it was created with.
     */
    public final dagger.internal.InstanceFactory context;

    public HouseAdvertisingPresenterFactory(
            ScreenModelFactory advertisingInteractor,
            javax.inject.Provider<HouseDocumentNotifier> advertisingRepository,
            javax.inject.Provider<LocationProvider> locationInteractor,
            RouteListHouseRepositoryFactory routeListInteractor,
            javax.inject.Provider<RouteListManager> routeListRepository,
            javax.inject.Provider<ErrorMessageResolver> errorMessageFactory,
            javax.inject.Provider<MainNavigator> router,
            dagger.internal.InstanceFactory context) {
        this.advertisingInteractor = advertisingInteractor;
        this.advertisingRepository = advertisingRepository;
        this.locationInteractor = locationInteractor;
        this.routeListInteractor = routeListInteractor;
        this.routeListRepository = routeListRepository;
        this.errorMessageFactory = errorMessageFactory;
        this.router = router;
        this.context = context;
    }


}
