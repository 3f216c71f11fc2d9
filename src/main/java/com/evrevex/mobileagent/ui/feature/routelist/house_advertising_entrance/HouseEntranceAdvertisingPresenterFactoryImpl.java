package com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance;

import entranceadvertising.HouseEntranceAdvertisingPresenterFactory;

import app.ui.ErrorMessageResolver;

import android.content.Context;

import app.order2.LocationProvider;

import app.routelist6.HouseDocumentManager;
import app.routelist6.RouteListHouseRepository;

import app.routelist7.HouseDocumentNotifier;
import app.routelist7.RouteListManager;

import app.navigation.MainNavigator;

/**
 * Builds an entrance advertising presenter from the delegate's providers plus the house id and
 * entrance given by the caller.
 */
public final class HouseEntranceAdvertisingPresenterFactoryImpl
        implements HouseEntranceAdvertisingPresenter.Factory {

    public final HouseEntranceAdvertisingPresenterFactory delegateFactory;

    public HouseEntranceAdvertisingPresenterFactoryImpl(
            HouseEntranceAdvertisingPresenterFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public HouseEntranceAdvertisingPresenter create(int houseId, String houseEntrance) {
        // Dependencies are resolved on every create call rather than held by this factory.
        HouseEntranceAdvertisingPresenterFactory factory = this.delegateFactory;
        HouseDocumentManager houseDocumentManager =
                (HouseDocumentManager) factory.houseDocumentManagerProvider.get();
        HouseDocumentNotifier houseDocumentNotifier = factory.houseDocumentNotifierProvider.get();
        LocationProvider locationProvider = factory.locationProviderProvider.get();
        RouteListHouseRepository routeListHouseRepository =
                (RouteListHouseRepository) factory.routeListHouseRepositoryProvider.get();
        RouteListManager routeListManager = factory.routeListManagerProvider.get();
        ErrorMessageResolver errorMessageResolver = factory.errorMessageResolverProvider.get();
        MainNavigator mainNavigator = factory.mainNavigatorProvider.get();
        Context context = (Context) factory.contextProvider.a;
        // The constructor takes the entrance before the house id, the reverse of create(). The
        // types differ (String and int), so swapping them will not compile.
        return new HouseEntranceAdvertisingPresenter(houseDocumentManager, houseDocumentNotifier,
                locationProvider, routeListHouseRepository, routeListManager,
                errorMessageResolver, mainNavigator, context, houseEntrance, houseId);
    }
}
