/*
 * Builds FlatInfoPresenter instances for the Factory interface. It takes each dependency from the
 * providers held in FlatInfoProviders and appends the three flat arguments given by the caller.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info;

import app.order.FlatInfoProviders;
import app.routelist6.HouseCommentsLoader;
import app.routelist6.RouteListHouseRepository;
import app.routelist7.TerritoryDictRepository;
import app.order2.ExistingServicesInteractor;
import app.order2.TechCapabilityInteractor;

public final class FlatInfoPresenterProvider implements FlatInfoPresenter.Factory {
    public final FlatInfoProviders delegateFactory;

    public FlatInfoPresenterProvider(FlatInfoProviders flatInfoProviders) {
        this.delegateFactory = flatInfoProviders;
    }

    @Override // FlatInfoPresenter.Factory
    public final FlatInfoPresenter create(String houseId, Integer num, String str) {
        FlatInfoProviders flatInfoProviders = this.delegateFactory;
        // Arguments follow the constructor's order, with the caller's house id, group id and flat
        // number last. Each call makes a new presenter, while whether its dependencies are shared
        // depends on each provider.
        return new FlatInfoPresenter((RouteListHouseRepository) flatInfoProviders.interactor.get(), (HouseCommentsLoader) flatInfoProviders.commentsInteractor.get(), (TechCapabilityInteractor) flatInfoProviders.technicalCapabilityInteractor.get(), (ExistingServicesInteractor) flatInfoProviders.existingServicesInteractor.get(), flatInfoProviders.mapperProvider.get(), flatInfoProviders.routeListRepositoryProvider.get(), (TerritoryDictRepository) flatInfoProviders.dictionaryRepositoryProvider.get(), flatInfoProviders.directoryRepositoryProvider.get(), flatInfoProviders.applicationRepositoryProvider.get(), flatInfoProviders.routerProvider.get(), flatInfoProviders.errorMessageFactoryProvider.get(), flatInfoProviders.settingsProvider.get(), houseId, num, str);
    }
}
