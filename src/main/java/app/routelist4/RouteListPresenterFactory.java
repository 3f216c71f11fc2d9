package app.routelist4;

import app.ui.ErrorMessageResolver;

import app.order2.LocationProvider;

import android.content.Context;

import app.routelist7.RouteListManager;

import app.navigation.MainNavigator;

import javax.inject.Provider;


public final class RouteListPresenterFactory {
    public final Provider<Context> locationInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<LocationProvider> routeListInteractorProvider;
    public final Provider<MainNavigator> routerProvider;
    public final Provider<RouteListManager> routeListRepositoryProvider;
    public final Provider contextProvider;

    /**
     * Arguments are the context, location provider, route-list manager, error resolver, navigator,
     * then house repository. The raw Provider parameters are not type-checked here, so callers must
     * keep exactly this order.
     */
    public RouteListPresenterFactory(Provider provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, Provider requestParams) {
        this.locationInteractorProvider = provider;
        this.routeListInteractorProvider = provider2;
        this.contextProvider = requestParams;
        this.routeListRepositoryProvider = provider3;
        this.errorMessageFactoryProvider = provider4;
        this.routerProvider = provider5;
    }
}
