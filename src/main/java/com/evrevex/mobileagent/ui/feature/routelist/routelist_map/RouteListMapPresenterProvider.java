/*
 * Builds a map-screen route-list presenter for a given filter from the providers held by a
 * RouteListMapProviders bundle, in the same shape as the list-screen provider.
 */
package com.evrevex.mobileagent.ui.feature.routelist.routelist_map;

import app.ui.ErrorMessageResolver;
import app.presenter.RouteListFilter;
import app.order2.LocationProvider;
import app.routelist7.RouteListManager;
import app.navigation.MainNavigator;
import app.routelist6.RouteListHouseRepository;

import android.content.Context;

import routelist.RouteListMapProviders;

public final class RouteListMapPresenterProvider implements RouteListMapPresenter.RouteListMapPresenterFactory {
    public final RouteListMapProviders delegate;

    public RouteListMapPresenterProvider(RouteListMapProviders delegate) {
        this.delegate = delegate;
    }

    @Override
    public final RouteListMapPresenter create(RouteListFilter filter) {
        RouteListMapProviders routeListMapProviders = this.delegate;
        LocationProvider location = routeListMapProviders.interactorProvider.get();
        RouteListHouseRepository contextProvider = (RouteListHouseRepository) routeListMapProviders.routerProvider.get();
        RouteListManager routeListRepository = routeListMapProviders.repositoryProvider.get();
        ErrorMessageResolver errorMessageFactory = routeListMapProviders.errorMessageFactoryProvider.get();
        Context context = (Context) routeListMapProviders.locationInteractorProvider.get();
        MainNavigator router = routeListMapProviders.contextProvider.get();
        return new RouteListMapPresenter(filter, router, errorMessageFactory, context, location, contextProvider, routeListRepository);
    }
}
