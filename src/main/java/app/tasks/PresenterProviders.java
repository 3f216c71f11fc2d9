/*
 * Holds three injection providers, for a client search interactor, a request cache and an error
 * message resolver, without resolving any of them. The constructor takes them in a different order
 * from the field declarations.
 */
package app.tasks;

import app.ui.ErrorMessageResolver;

import app.data.RequestCache;

import app.search2.ClientSearchInteractor;

import javax.inject.Provider;

public final class PresenterProviders {
    public final Provider<ClientSearchInteractor> interactorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<RequestCache> providerProvider;

    public PresenterProviders(Provider<ClientSearchInteractor> interactor, Provider<RequestCache> provider, Provider<ErrorMessageResolver> errorMessageFactory) {
        this.interactorProvider = interactor;
        this.providerProvider = provider;
        this.errorMessageFactoryProvider = errorMessageFactory;
    }
}
