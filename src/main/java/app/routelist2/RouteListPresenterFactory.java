package app.routelist2;

import app.ui.ErrorMessageResolver;

import app.navigation.MainNavigator;

import app.routelist6.RouteListHouseRepositoryFactory;

import app.routelist7.RouteListManager;

import V8.d_2;

/**
 * Holds the dependencies for a route list presenter. The house repository factory is held
 * directly, while the other three arrive as providers.
 */
public final class RouteListPresenterFactory {
    public final d_2<ErrorMessageResolver> errorMessageFactory;
    public final RouteListHouseRepositoryFactory routeListInteractor;
    public final d_2<RouteListManager> routeListRepository;
    public final d_2<MainNavigator> router;

    /**
     * Parameter order: repository factory, manager provider, error resolver provider, navigator
     * provider.
     */
    public RouteListPresenterFactory(RouteListHouseRepositoryFactory routeListInteractor, d_2 routeListRepository, d_2 errorMessageFactory, d_2 router) {
        this.routeListInteractor = routeListInteractor;
        this.routeListRepository = routeListRepository;
        this.errorMessageFactory = errorMessageFactory;
        this.router = router;
    }
}
