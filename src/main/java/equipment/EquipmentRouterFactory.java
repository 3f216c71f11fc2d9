/*
 * Holds the search use case factory plus providers for the error message resolver and the main
 * navigator; it only stores them in public fields and builds nothing itself.
 */
package equipment;

import app.ui.ErrorMessageResolver;
import app.navigation.MainNavigator;
import app.search2.EquipmentSearchUseCaseFactory;

import javax.inject.Provider;

public final class EquipmentRouterFactory {
    public final EquipmentSearchUseCaseFactory equipmentInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<MainNavigator> routerProvider;

    public EquipmentRouterFactory(
            EquipmentSearchUseCaseFactory equipmentInteractorProvider,
            Provider errorMessageFactoryProvider,
            Provider routerProvider) {
        // Raw providers are accepted and stored into typed fields without any runtime check of
        // what they supply.
        this.equipmentInteractorProvider = equipmentInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.routerProvider = routerProvider;
    }
}
