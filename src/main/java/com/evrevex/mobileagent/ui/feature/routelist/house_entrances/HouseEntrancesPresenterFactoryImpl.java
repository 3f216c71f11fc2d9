/*
 * Creates a HouseEntrancesPresenter for one house from a RouteListPresenterFactory holder. It
 * takes only the route-list repository and manager, the error resolver and the navigator. Each
 * create call reads those suppliers and appends houseId as the last constructor argument.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_entrances;

import app.ui.ErrorMessageResolver;

import app.routelist6.RouteListHouseRepository;

import app.routelist7.RouteListManager;

import app.routelist2.RouteListPresenterFactory;

import app.navigation.MainNavigator;

public final class HouseEntrancesPresenterFactoryImpl
        implements HouseEntrancesPresenter.HouseEntrancesPresenterFactory {

    public final RouteListPresenterFactory delegateFactory;

    public HouseEntrancesPresenterFactoryImpl(RouteListPresenterFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public HouseEntrancesPresenter create(String houseId) {
        RouteListPresenterFactory factory = this.delegateFactory;
        // Cast to the concrete repository type; a supplier value of another type throws
        // ClassCastException.
        RouteListHouseRepository routeListHouseRepository =
                (RouteListHouseRepository) factory.routeListInteractor.get();
        RouteListManager routeListManager = factory.routeListRepository.get();
        ErrorMessageResolver errorMessageResolver = factory.errorMessageFactory.get();
        MainNavigator mainNavigator = factory.router.get();
        return new HouseEntrancesPresenter(routeListHouseRepository, routeListManager,
                errorMessageResolver, mainNavigator, houseId);
    }
}
