/*
 * Builds a HouseEntranceAdvertisingPresenter for one entrance of a house, using the same
 * dependency holder type as the house-level advertising factory. create2 reads each collaborator
 * from the holder and casts two of them to their concrete types. It then passes them, with the
 * entrance arguments, to the constructor. The factory holds no state beyond the holder.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance;

import ui.advertising.HouseAdvertisingPresenterFactory;

import app.ui.ErrorMessageResolver;

import android.content.Context;

import app.order2.LocationProvider;

import app.routelist6.HouseDocumentManager;
import app.routelist6.RouteListHouseRepository;

import app.routelist7.HouseDocumentNotifier;
import app.routelist7.RouteListManager;

import app.navigation.MainNavigator;

public final class HouseEntranceAdvertisingPresenterFactoryImpl
        implements HouseEntranceAdvertisingPresenter.Factory {

    public final HouseAdvertisingPresenterFactory delegateFactory;

    public HouseEntranceAdvertisingPresenterFactoryImpl(
            HouseAdvertisingPresenterFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public HouseEntranceAdvertisingPresenter create2(int houseId, String houseEntrance) {
        HouseAdvertisingPresenterFactory factory = this.delegateFactory;
        // These casts throw ClassCastException if the suppliers return objects of other types.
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
        // The argument order is swapped relative to create2: houseEntrance comes before houseId in
        // the constructor. Keep that order if either signature changes.
        return new HouseEntranceAdvertisingPresenter(houseDocumentManager, houseDocumentNotifier,
                locationProvider, routeListHouseRepository, routeListManager,
                errorMessageResolver, mainNavigator, context, houseEntrance, houseId);
    }
}
