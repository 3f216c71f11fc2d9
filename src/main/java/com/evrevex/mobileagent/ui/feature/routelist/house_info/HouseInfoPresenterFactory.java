/*
 * Creates a HouseInfoPresenter for one house id. It pulls each collaborator from the providers
 * held in HouseInfoDependencies, then passes them, with the id, to the presenter's constructor.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info;

import app.ui.houseinfo.HouseInfoDependencies;

import app.ui.ErrorMessageResolver;

import app.order2.LocationProvider;

import app.routelist6.RouteListHouseRepository;

import app.routelist7.RouteListManager;

import app.navigation.MainNavigator;

import app.config2.OfflineSettings;

import android.content.Context;

public final class HouseInfoPresenterFactory implements HouseInfoPresenter.HouseInfoPresenterFactory {

    public final HouseInfoDependencies dependencies;

    public HouseInfoPresenterFactory(HouseInfoDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public final HouseInfoPresenter create(String houseId) {
        HouseInfoDependencies dependencies = this.dependencies;
        // Providers are queried on every create call, so whether two presenters share an instance
        // depends on each provider.
        LocationProvider locationInteractor = dependencies.locationInteractorProvider.get();
        // The interactor provider's result is cast to RouteListHouseRepository; a provider
        // yielding another type fails here with ClassCastException.
        RouteListHouseRepository routeListInteractor = (RouteListHouseRepository) dependencies.routeListInteractorProvider.get();
        RouteListManager routeListRepository = dependencies.routeListRepositoryProvider.get();
        ErrorMessageResolver errorMessageFactory = dependencies.errorMessageFactoryProvider.get();
        MainNavigator router = dependencies.routerProvider.get();
        // The context provider's result is cast to Context in the same way before it reaches the
        // presenter.
        Context context = (Context) dependencies.contextProvider.get();
        OfflineSettings settings = dependencies.settingsProvider.get();
        return new HouseInfoPresenter(locationInteractor, routeListInteractor, routeListRepository, errorMessageFactory, router, context, settings, houseId);
    }
}
