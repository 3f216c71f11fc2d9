package app.clientservice;

import app.search2.ClientSearchInteractor;
import app.ui.ErrorMessageResolver;
import V8.d_2;

/**
 * Holds the interactor and error-message inputs for a client search presenter; both are stored as
 * given, unchecked.
 */
public final class ClientSearchPresenterFactory {
    public final d_2<ClientSearchInteractor> clientSearchInteractorProvider;
    public final d_2<ErrorMessageResolver> errorMessageFactoryProvider;

    public ClientSearchPresenterFactory(d_2<ClientSearchInteractor> clientSearchInteractorProvider, d_2<ErrorMessageResolver> errorMessageFactoryProvider) {
        this.clientSearchInteractorProvider = clientSearchInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}
