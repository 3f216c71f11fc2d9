package routelist;

import app.navigation.MainNavigator;
import app.order2.LocationProvider;
import app.routelist6.RouteListHouseRepositoryFactory;
import app.routelist7.RouteListManager;
import app.ui.ErrorMessageFactory;

/**
 * Only holds the six providers and creates nothing itself.
 */
public final class RouteListMapProviders {
    public final V8.d_2<LocationProvider> interactorProvider;
    public final RouteListHouseRepositoryFactory routerProvider;
    public final V8.d_2<RouteListManager> repositoryProvider;
    public final V8.d_2<ErrorMessageFactory> errorMessageFactoryProvider;
    public final dagger.internal.InstanceFactory locationInteractorProvider;
    public final V8.d_2<MainNavigator> contextProvider;


    /**
     * Parameter order differs from field order. Callers must pass the arguments in this order.
     */
    public RouteListMapProviders(dagger.internal.InstanceFactory locationInteractorProvider, V8.d_2 interactorProvider, V8.d_2 repositoryProvider, V8.d_2 errorMessageFactoryProvider, V8.d_2 contextProvider, RouteListHouseRepositoryFactory routerProvider) {
        this.interactorProvider = interactorProvider;
        this.routerProvider = routerProvider;
        this.repositoryProvider = repositoryProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.locationInteractorProvider = locationInteractorProvider;
        this.contextProvider = contextProvider;
    }

}
