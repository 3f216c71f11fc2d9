package servicesview;

import app.concurrent.AppContextHolder;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

/** What the device model's services presenter factory builds each presenter from. */
public final class ServicesPresenterProviders {
    public final Provider interactorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<AppContextHolder> resourceProviderProvider;

    public ServicesPresenterProviders(Provider interactorProvider, Provider<ErrorMessageResolver> errorMessageFactoryProvider,
                                      Provider<AppContextHolder> resourceProviderProvider) {
        this.interactorProvider = interactorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.resourceProviderProvider = resourceProviderProvider;
    }
}
