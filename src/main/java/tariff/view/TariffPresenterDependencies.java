package tariff.view;

import app.application.logic.TariffsInteractorFactory;
import app.concurrent.AppContextHolder;
import app.ui.ErrorMessageResolver;

import V8.d_2;

/**
 * Holds the presenter's collaborators. Every field is final and stored exactly as passed, so none
 * can be swapped after construction.
 */
public final class TariffPresenterDependencies {
    public final TariffsInteractorFactory interactorProvider;
    public final d_2<ErrorMessageResolver> errorMessageFactoryProvider;
    public final d_2<AppContextHolder> resourcesProvider;

    public TariffPresenterDependencies(
            TariffsInteractorFactory interactorProvider,
            d_2<ErrorMessageResolver> errorMessageFactoryProvider,
            d_2<AppContextHolder> resourcesProvider
    ) {
        this.interactorProvider = interactorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.resourcesProvider = resourcesProvider;
    }
}
