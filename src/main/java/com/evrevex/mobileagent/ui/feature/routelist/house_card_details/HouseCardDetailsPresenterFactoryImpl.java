/*
 * Creates a HouseCardDetailsPresenter for one house card, combining the house id and its card
 * status with collaborators read from a PresenterDependencies holder. Every call reads the
 * holder's suppliers again and builds a new presenter. The factory keeps only the holder.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_card_details;

import app.routelist.housecard.PresenterDependencies;

import app.ui.ErrorMessageResolver;

import app.config2.OfflineSettings;

import android.content.Context;

import com.evrevex.mobileagent.io.model.routelist.HouseCardStatus;

import app.order2.LocationProvider;
import app.order2.WorkerSessionRepository;

import app.routelist6.RouteListHouseRepository;

import app.navigation.MainNavigator;

public final class HouseCardDetailsPresenterFactoryImpl implements HouseCardDetailsPresenter.HouseCardDetailsPresenterFactory {

    public final PresenterDependencies delegateFactory;

    public HouseCardDetailsPresenterFactoryImpl(PresenterDependencies delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public HouseCardDetailsPresenter create(String houseId,
                                                     HouseCardStatus houseCardsStatus) {
        PresenterDependencies factory = this.delegateFactory;
        LocationProvider locationProvider = factory.locationInteractor.get();
        // The repository and the Context both come from suppliers and are cast; a value of another
        // type fails with ClassCastException.
        RouteListHouseRepository routeListHouseRepository =
                (RouteListHouseRepository) factory.routeListInteractor.get();
        WorkerSessionRepository workerSessionRepository = factory.userInteractor.get();
        ErrorMessageResolver errorMessageResolver = factory.errorMessageFactory.get();
        OfflineSettings offlineSettings = factory.settings.get();
        Context context = (Context) factory.context.get();
        MainNavigator mainNavigator = factory.router.get();
        // Unlike the other route-list factories, the per-screen arguments come first in the
        // constructor and the collaborators follow.
        return new HouseCardDetailsPresenter(houseId, houseCardsStatus, locationProvider,
                routeListHouseRepository, workerSessionRepository, errorMessageResolver,
                offlineSettings, context, mainNavigator);
    }
}
