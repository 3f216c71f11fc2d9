/*
 * Creates a HouseGroupInfoPresenter for one house group from a RouteListDependencies holder. On
 * each call it reads six collaborators from the holder's suppliers: the location provider, route
 * list repository and manager, error resolver, navigator and offline settings. The two screen
 * arguments are appended after those collaborators.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_group_info;

import app.routelist.house.RouteListDependencies;

import app.ui.ErrorMessageResolver;

import app.order2.LocationProvider;

import app.routelist6.RouteListHouseRepository;

import app.routelist7.RouteListManager;

import app.navigation.MainNavigator;

import app.config2.OfflineSettings;

public final class HouseGroupInfoPresenterFactoryImpl
        implements HouseGroupInfoPresenter.Factory {

    public final RouteListDependencies delegateFactory;

    public HouseGroupInfoPresenterFactoryImpl(RouteListDependencies delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public HouseGroupInfoPresenter create(int houseId, String houseGroupId) {
        RouteListDependencies factory = this.delegateFactory;
        LocationProvider locationProvider = factory.locationInteractorProvider.get();
        // Cast to the concrete repository type; a supplier value of another type throws
        // ClassCastException.
        RouteListHouseRepository routeListHouseRepository =
                (RouteListHouseRepository) factory.routeListInteractorProvider.get();
        RouteListManager routeListManager = factory.routeListRepositoryProvider.get();
        ErrorMessageResolver errorMessageResolver = factory.errorMessageFactoryProvider.get();
        MainNavigator mainNavigator = factory.routerProvider.get();
        OfflineSettings offlineSettings = factory.settingsProvider.get();
        // houseGroupId is passed before houseId, the reverse of create's parameter order.
        return new HouseGroupInfoPresenter(locationProvider, routeListHouseRepository,
                routeListManager, errorMessageResolver, mainNavigator, offlineSettings,
                houseGroupId, houseId);
    }
}
