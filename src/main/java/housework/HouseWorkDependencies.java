package housework;

import app.config2.OfflineSettings;
import app.navigation.MainNavigator;
import app.routelist7.RouteListManager;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

/**
 * The providers a house work presenter is built from (HouseWorkPresenterFactory reads them); the
 * repository's provider is untyped, as the factory casts its value.
 */
public final class HouseWorkDependencies {
    public final Provider repositoryProvider;
    public final Provider<RouteListManager> routeListManagerProvider;
    public final Provider<ErrorMessageResolver> errorMessageResolverProvider;
    public final Provider<MainNavigator> navigatorProvider;
    public final Provider<OfflineSettings> offlineSettingsProvider;

    public HouseWorkDependencies(Provider repositoryProvider, Provider<RouteListManager> routeListManagerProvider,
                                 Provider<ErrorMessageResolver> errorMessageResolverProvider,
                                 Provider<MainNavigator> navigatorProvider, Provider<OfflineSettings> offlineSettingsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.routeListManagerProvider = routeListManagerProvider;
        this.errorMessageResolverProvider = errorMessageResolverProvider;
        this.navigatorProvider = navigatorProvider;
        this.offlineSettingsProvider = offlineSettingsProvider;
    }
}
