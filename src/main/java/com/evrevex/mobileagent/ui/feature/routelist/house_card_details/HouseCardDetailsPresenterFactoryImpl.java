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

/**
 * Builds a house card details presenter. The caller supplies the house id and its card status, and
 * the delegate supplies everything else.
 */
public final class HouseCardDetailsPresenterFactoryImpl implements HouseCardDetailsPresenter.Factory {

    public final PresenterDependencies delegateFactory;

    public HouseCardDetailsPresenterFactoryImpl(PresenterDependencies delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public HouseCardDetailsPresenter createPresenter(String houseId,
                                                     HouseCardStatus houseCardsStatus) {
        // Each provider is queried per call, so the values reflect the providers at the moment the
        // presenter is built.
        PresenterDependencies factory = this.delegateFactory;
        LocationProvider locationProvider = factory.locationProviderProvider.get();
        RouteListHouseRepository routeListHouseRepository =
                (RouteListHouseRepository) factory.routeListHouseRepositoryProvider.get();
        WorkerSessionRepository workerSessionRepository = factory.workerSessionRepositoryProvider.get();
        ErrorMessageResolver errorMessageResolver = factory.errorMessageResolverProvider.get();
        OfflineSettings offlineSettings = factory.offlineSettingsProvider.get();
        Context context = (Context) factory.contextProvider.a;
        MainNavigator mainNavigator = factory.mainNavigatorProvider.get();
        // The id and status come first here, unlike the other factories, which pass caller values
        // last.
        return new HouseCardDetailsPresenter(houseId, houseCardsStatus, locationProvider,
                routeListHouseRepository, workerSessionRepository, errorMessageResolver,
                offlineSettings, context, mainNavigator);
    }
}
