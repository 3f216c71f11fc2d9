/*
 * Holds the dependencies of the flat information feature as final fields, set once by the
 * constructor and never changed. Several are direct objects, while the rest are
 * javax.inject.Provider wrappers whose get() supplies an instance on request, so building this
 * holder does not itself create those instances.
 */
package app.order;

import app.ui.ErrorMessageResolver;

import app.order2.ServiceInfoInteractorProvider;
import app.order2.TechCapabilityInteractorProvider;

import app.routelist6.RepositoryActionFactory;
import app.routelist6.RouteListHouseRepositoryFactory;

import app.routelist7.RouteListManager;
import app.routelist7.RouteServiceProvider;

import app.repository.ApplicationRepository;
import app.repository.RegionRepository;

import app.navigation.MainNavigator;

import app.config2.OfflineSettings;

public final class FlatInfoProviders {

    /**
     * Four fields hold the given objects directly rather than through a javax.inject.Provider,
     * even though the constructor parameter for each ends in Provider.
     */
    public final RouteListHouseRepositoryFactory interactor;
    public final RepositoryActionFactory commentsInteractor;
    public final TechCapabilityInteractorProvider technicalCapabilityInteractor;
    public final ServiceInfoInteractorProvider existingServicesInteractor;
    /**
     * Supplies SaleFormConfig, the type FlatInfoLoader2 reads through presenter.mapper for the
     * context, date format, service type order and offline settings.
     */
    public final javax.inject.Provider<SaleFormConfig> mapperProvider;
    public final javax.inject.Provider<RouteListManager> routeListRepositoryProvider;
    /**
     * Unlike the fields around it, this is stored as the given RouteServiceProvider object, not as
     * a javax.inject.Provider.
     */
    public final RouteServiceProvider dictionaryRepositoryProvider;
    public final javax.inject.Provider<RegionRepository> directoryRepositoryProvider;
    public final javax.inject.Provider<ApplicationRepository> applicationRepositoryProvider;
    public final javax.inject.Provider<MainNavigator> routerProvider;
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final javax.inject.Provider<OfflineSettings> settingsProvider;

    public FlatInfoProviders(RouteListHouseRepositoryFactory interactorProvider,
            RepositoryActionFactory commentsInteractorProvider,
            TechCapabilityInteractorProvider technicalCapabilityInteractorProvider,
            ServiceInfoInteractorProvider existingServicesInteractorProvider, javax.inject.Provider<SaleFormConfig> mapperProvider,
            javax.inject.Provider<RouteListManager> routeListRepositoryProvider, RouteServiceProvider dictionaryRepositoryProvider,
            javax.inject.Provider<RegionRepository> directoryRepositoryProvider, javax.inject.Provider<ApplicationRepository> applicationRepositoryProvider,
            javax.inject.Provider<MainNavigator> routerProvider, javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider,
            javax.inject.Provider<OfflineSettings> settingsProvider) {
        // Each argument is stored as given, with no null checks and no calls to get().
        this.interactor = interactorProvider;
        this.commentsInteractor = commentsInteractorProvider;
        this.technicalCapabilityInteractor = technicalCapabilityInteractorProvider;
        this.existingServicesInteractor = existingServicesInteractorProvider;
        this.mapperProvider = mapperProvider;
        this.routeListRepositoryProvider = routeListRepositoryProvider;
        this.dictionaryRepositoryProvider = dictionaryRepositoryProvider;
        this.directoryRepositoryProvider = directoryRepositoryProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.routerProvider = routerProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.settingsProvider = settingsProvider;
    }
}
