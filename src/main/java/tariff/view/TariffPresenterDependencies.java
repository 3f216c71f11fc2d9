/*
 * Bundles a tariff presenter's inputs. A TariffsInteractorFactory is held directly, plus Providers
 * for the error message resolver and an AppContextHolder, which are resolved only when a caller
 * invokes get.
 */
package tariff.view;

import app.application.logic.TariffsInteractorFactory;
import app.concurrent.AppContextHolder;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

public final class TariffPresenterDependencies {
    public final TariffsInteractorFactory interactorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<AppContextHolder> resourcesProvider;

    public TariffPresenterDependencies(
            TariffsInteractorFactory interactorProvider,
            Provider<ErrorMessageResolver> errorMessageFactoryProvider,
            Provider<AppContextHolder> resourcesProvider
    ) {
        // Arguments are stored as given, with no null checks.
        this.interactorProvider = interactorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.resourcesProvider = resourcesProvider;
    }
}
