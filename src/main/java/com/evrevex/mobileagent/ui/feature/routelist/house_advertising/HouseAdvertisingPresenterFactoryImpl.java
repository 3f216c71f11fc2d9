/*
 * Builds a HouseAdvertisingPresenter for one house. It reads each collaborator from a shared
 * dependency holder and adds the per-screen house and group arguments. Each call to create asks
 * the holder's suppliers again. The factory itself keeps no state other than the holder.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_advertising;

import ui.advertising.HouseAdvertisingPresenterFactory;

import app.ui.ErrorMessageResolver;

import android.content.Context;

import app.order2.LocationProvider;

import app.routelist6.HouseDocumentManager;
import app.routelist6.RouteListHouseRepository;

import app.routelist7.HouseDocumentNotifier;
import app.routelist7.RouteListManager;

import app.navigation.MainNavigator;

public final class HouseAdvertisingPresenterFactoryImpl implements HouseAdvertisingPresenter.Factory {

    /**
     * Supplies every collaborator the presenter needs apart from the house id and group id.
     */
    public final HouseAdvertisingPresenterFactory delegateFactory;

    public HouseAdvertisingPresenterFactoryImpl(HouseAdvertisingPresenterFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public HouseAdvertisingPresenter create(String houseId,
                                                     Integer houseGroupId) {
        HouseAdvertisingPresenterFactory factory = this.delegateFactory;
        // Two supplier values are cast here to the concrete manager and repository types. If a
        // supplier yields another type, the cast throws ClassCastException and no presenter is
        // built.
        HouseDocumentManager houseDocumentManager =
                (HouseDocumentManager) factory.advertisingInteractor.get();
        HouseDocumentNotifier houseDocumentNotifier = factory.advertisingRepository.get();
        LocationProvider locationProvider = factory.locationInteractor.get();
        RouteListHouseRepository routeListHouseRepository =
                (RouteListHouseRepository) factory.routeListInteractor.get();
        RouteListManager routeListManager = factory.routeListRepository.get();
        ErrorMessageResolver errorMessageResolver = factory.errorMessageFactory.get();
        MainNavigator mainNavigator = factory.router.get();
        Context context = (Context) factory.context.get();
        // houseId and houseGroupId go last, in that order. houseGroupId is a nullable Integer and
        // is passed through without a check.
        return new HouseAdvertisingPresenter(houseDocumentManager, houseDocumentNotifier,
                locationProvider, routeListHouseRepository, routeListManager,
                errorMessageResolver, mainNavigator, context, houseId, houseGroupId);
    }
}
