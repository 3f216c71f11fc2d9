/*
 * Builds a HouseWorkPresenter for one house. create pulls a repository, route list manager, error
 * message resolver, navigator and offline settings from the providers held by the dependencies
 * object, then combines them with the given house id and house group id. Each call asks the
 * providers again, so how these objects are shared depends on how the providers are scoped.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_work;

import app.ui.ErrorMessageResolver;

import housework.HouseWorkDependencies;

import app.config2.OfflineSettings;

import app.routelist6.RouteListHouseRepository;

import app.routelist7.RouteListManager;

import app.navigation.MainNavigator;

public final class HouseWorkPresenterFactory implements HouseWorkPresenter.Factory {

    public final HouseWorkDependencies dependencies;

    public HouseWorkPresenterFactory(HouseWorkDependencies delegateFactory) {
        dependencies = delegateFactory;
    }

    @Override
    public HouseWorkPresenter create(String houseId, Integer houseGroupId) {
        HouseWorkDependencies dependencies = this.dependencies;
        // This provider's value is cast, so it must supply a RouteListHouseRepository.
        RouteListHouseRepository repository = (RouteListHouseRepository) dependencies.repositoryProvider.get();
        RouteListManager routeListManager = dependencies.routeListManagerProvider.get();
        ErrorMessageResolver errorMessageResolver = dependencies.errorMessageResolverProvider.get();
        MainNavigator navigator = dependencies.navigatorProvider.get();
        OfflineSettings offlineSettings = dependencies.offlineSettingsProvider.get();
        return new HouseWorkPresenter(
                repository,
                routeListManager,
                errorMessageResolver,
                navigator,
                offlineSettings,
                houseId,
                houseGroupId
        );
    }
}
