/*
 * Holds two javax.inject providers as public final fields, one for ClientSearchInteractor and one
 * for ErrorMessageResolver; this class never calls get() on either, so nothing is created when it
 * is constructed.
 */
package app.clientservice;

import app.search2.ClientSearchInteractor;
import app.ui.ErrorMessageResolver;
import javax.inject.Provider;

public final class ClientSearchPresenterFactory {
    public final Provider<ClientSearchInteractor> clientSearchInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public ClientSearchPresenterFactory(Provider<ClientSearchInteractor> clientSearchInteractorProvider, Provider<ErrorMessageResolver> errorMessageFactoryProvider) {
        this.clientSearchInteractorProvider = clientSearchInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}
