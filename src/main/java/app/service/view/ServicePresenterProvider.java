/*
 * Holds the interactor factory and an error-message resolver provider together; it has no get
 * method of its own, so callers read the two public fields directly.
 */
package app.service.view;

import app.order2.ProviderFactory2;

import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

public final class ServicePresenterProvider {
    public final ProviderFactory2 interactorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public ServicePresenterProvider(ProviderFactory2 interactorProvider,
                                    Provider<ErrorMessageResolver> errorMessageFactoryProvider) {
        this.interactorProvider = interactorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}
