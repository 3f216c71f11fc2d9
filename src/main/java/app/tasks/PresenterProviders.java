package app.tasks;

import app.ui.ErrorMessageFactory;

import app.data.RequestCache;

import app.search2.ClientSearchInteractor;

import V8.d_2;

public final class PresenterProviders {
    public final d_2<ClientSearchInteractor> interactorProvider;
    public final d_2<ErrorMessageFactory> errorMessageFactoryProvider;
    public final d_2<RequestCache> providerProvider;

    /**
     * Arguments come as interactor, cache, then error factory, which differs from the order of the
     * fields.
     */
    public PresenterProviders(d_2<ClientSearchInteractor> interactor, d_2<RequestCache> provider, d_2<ErrorMessageFactory> errorMessageFactory) {
        this.interactorProvider = interactor;
        this.providerProvider = provider;
        this.errorMessageFactoryProvider = errorMessageFactory;
    }
}
