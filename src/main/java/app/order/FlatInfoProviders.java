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

/**
 * Holds the dependencies of the flat info screen. The constructor only stores the references; it
 * neither checks them for null nor resolves any provider. Several field names differ from their
 * declared types, for example interactor holds a RouteListHouseRepositoryFactory and
 * dictionaryRepositoryProvider holds a RouteServiceProvider, so go by the type when wiring.
 * Constructor parameters are assigned in declaration order, so adding a dependency means adding a
 * field, a parameter and an assignment together.
 */
public final class FlatInfoProviders {

    public final RouteListHouseRepositoryFactory interactor;
    public final RepositoryActionFactory commentsInteractor;
    public final TechCapabilityInteractorProvider technicalCapabilityInteractor;
    public final ServiceInfoInteractorProvider existingServicesInteractor;
    public final V8.d_2<SaleFormConfig> mapperProvider;
    public final V8.d_2<RouteListManager> routeListRepositoryProvider;
    public final RouteServiceProvider dictionaryRepositoryProvider;
    public final V8.d_2<RegionRepository> directoryRepositoryProvider;
    public final V8.d_2<ApplicationRepository> applicationRepositoryProvider;
    public final V8.d_2<MainNavigator> routerProvider;
    public final V8.d_2<ErrorMessageResolver> errorMessageFactoryProvider;
    public final V8.d_2<OfflineSettings> settingsProvider;

    public FlatInfoProviders(RouteListHouseRepositoryFactory interactorProvider,
            RepositoryActionFactory commentsInteractorProvider,
            TechCapabilityInteractorProvider technicalCapabilityInteractorProvider,
            ServiceInfoInteractorProvider existingServicesInteractorProvider, V8.d_2<SaleFormConfig> mapperProvider,
            V8.d_2<RouteListManager> routeListRepositoryProvider, RouteServiceProvider dictionaryRepositoryProvider,
            V8.d_2<RegionRepository> directoryRepositoryProvider, V8.d_2<ApplicationRepository> applicationRepositoryProvider,
            V8.d_2<MainNavigator> routerProvider, V8.d_2<ErrorMessageResolver> errorMessageFactoryProvider,
            V8.d_2<OfflineSettings> settingsProvider) {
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
