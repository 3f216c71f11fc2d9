/*
 * Holds a RouteListHouseRepositoryFactory plus providers for RouteListManager,
 * ErrorMessageResolver and MainNavigator. The class only stores them and never calls get() itself.
 */
package app.routelist2;

import app.ui.ErrorMessageResolver;

import app.navigation.MainNavigator;

import app.routelist6.RouteListHouseRepositoryFactory;

import app.routelist7.RouteListManager;

import javax.inject.Provider;

public final class RouteListPresenterFactory {
    public final Provider<ErrorMessageResolver> errorMessageFactory;
    public final RouteListHouseRepositoryFactory routeListInteractor;
    public final Provider<RouteListManager> routeListRepository;
    public final Provider<MainNavigator> router;

    /**
     * The raw Provider parameters arrive in the order manager, error resolver, navigator, which
     * differs from the field order, so callers must match them by position.
     */
    public RouteListPresenterFactory(RouteListHouseRepositoryFactory routeListInteractor, Provider routeListRepository, Provider errorMessageFactory, Provider router) {
        this.routeListInteractor = routeListInteractor;
        this.routeListRepository = routeListRepository;
        this.errorMessageFactory = errorMessageFactory;
        this.router = router;
    }
}
