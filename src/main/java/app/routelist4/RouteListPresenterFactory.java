package app.routelist4;

import app.ui.ErrorMessageResolver;

import app.order2.WaybillRepository;

import app.waybill.WaybillRequestParams;

import app.routelist7.RouteListManager;

import app.navigation.MainNavigator;

import javax.inject.Provider;

import app.application.logic.ProviderHandle;

public final class RouteListPresenterFactory {
    public final ProviderHandle locationInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<WaybillRepository> routeListInteractorProvider;
    public final Provider<MainNavigator> routerProvider;
    public final Provider<RouteListManager> routeListRepositoryProvider;
    public final WaybillRequestParams contextProvider;

    /**
     * Arguments are the handle, waybill repository, route-list manager, error resolver, navigator,
     * then request params. The raw Provider parameters are not type-checked here, so callers must
     * keep exactly this order.
     */
    public RouteListPresenterFactory(ProviderHandle provider, Provider provider2, Provider provider3, Provider provider4, Provider provider5, WaybillRequestParams requestParams) {
        this.locationInteractorProvider = provider;
        this.routeListInteractorProvider = provider2;
        this.contextProvider = requestParams;
        this.routeListRepositoryProvider = provider3;
        this.errorMessageFactoryProvider = provider4;
        this.routerProvider = provider5;
    }
}
