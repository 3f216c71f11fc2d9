/*
 * Builds a list-screen route-list presenter for a given filter by drawing each dependency from the
 * providers held by the wrapped factory. The factory itself is stored unchanged, and each call to
 * create pulls fresh values from its providers.
 */
package com.evrevex.mobileagent.ui.feature.routelist.routelist_list;

import app.ui.ErrorMessageResolver;
import app.presenter.RouteListFilter;
import app.routelist4.RouteListPresenterFactory;
import app.order2.LocationProvider;
import app.routelist7.RouteListManager;
import app.navigation.MainNavigator;
import app.routelist6.RouteListHouseRepository;

import android.content.Context;

public final class RouteListListPresenterProvider implements RouteListLisPresenter.PresenterFactory {
    public final RouteListPresenterFactory delegate;

    public RouteListListPresenterProvider(RouteListPresenterFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final RouteListLisPresenter create(RouteListFilter filter) {
        RouteListPresenterFactory routeListPresenterFactory = this.delegate;
        LocationProvider location = routeListPresenterFactory.routeListInteractorProvider.get();
        RouteListHouseRepository contextProvider = (RouteListHouseRepository) routeListPresenterFactory.contextProvider.get();
        RouteListManager routeListRepository = routeListPresenterFactory.routeListRepositoryProvider.get();
        ErrorMessageResolver errorMessageFactory = routeListPresenterFactory.errorMessageFactoryProvider.get();
        MainNavigator router = routeListPresenterFactory.routerProvider.get();
        return new RouteListLisPresenter(filter, router, errorMessageFactory, (Context) routeListPresenterFactory.locationInteractorProvider.get(), location, contextProvider, routeListRepository);
    }
}
