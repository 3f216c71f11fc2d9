package ui.advertising;

import app.order2.LocationProvider;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.routelist6.ScreenModelFactory;
import app.routelist7.HouseDocumentNotifier;
import app.routelist7.RouteListManager;
import app.navigation.MainNavigator;
import app.ui.ErrorMessageFactory;

/**
 * Stores the dependencies of the advertising presenter. The constructor only keeps references and
 * requests no provider values.
 */
public final class HouseAdvertisingPresenterFactory {

    public final ScreenModelFactory advertisingInteractor;
    public final V8.d_2<HouseDocumentNotifier> advertisingRepository;
    public final V8.d_2<LocationProvider> locationInteractor;
    public final RouteListHouseRepositoryFactory routeListInteractor;
    public final V8.d_2<RouteListManager> routeListRepository;
    public final V8.d_2<ErrorMessageFactory> errorMessageFactory;
    public final V8.d_2<MainNavigator> router;
    public final dagger.internal.InstanceFactory context;

    /**
     * Two arguments are factory objects passed in directly; the rest are providers whose values
     * are not requested here.
     */
    public HouseAdvertisingPresenterFactory(
            ScreenModelFactory advertisingInteractor,
            V8.d_2<HouseDocumentNotifier> advertisingRepository,
            V8.d_2<LocationProvider> locationInteractor,
            RouteListHouseRepositoryFactory routeListInteractor,
            V8.d_2<RouteListManager> routeListRepository,
            V8.d_2<ErrorMessageFactory> errorMessageFactory,
            V8.d_2<MainNavigator> router,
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
