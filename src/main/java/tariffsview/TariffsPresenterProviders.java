package tariffsview;

import app.concurrent.AppContextHolder;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

/** The providers the MVNO tariff list's presenter factory asks on every create. */
public final class TariffsPresenterProviders {
    public final Provider interactorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<AppContextHolder> resourceProviderProvider;

    public TariffsPresenterProviders(Provider interactorProvider, Provider<ErrorMessageResolver> errorMessageFactoryProvider,
                                     Provider<AppContextHolder> resourceProviderProvider) {
        this.interactorProvider = interactorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.resourceProviderProvider = resourceProviderProvider;
    }
}
