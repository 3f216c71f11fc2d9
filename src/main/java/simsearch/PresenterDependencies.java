package simsearch;

import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

/** What the SIM card search's presenter factory builds each presenter from. */
public final class PresenterDependencies {
    public final Provider interactorProvider;
    public final Provider<ErrorMessageResolver> errorMessageResolverProvider;

    public PresenterDependencies(Provider interactorProvider, Provider<ErrorMessageResolver> errorMessageResolverProvider) {
        this.interactorProvider = interactorProvider;
        this.errorMessageResolverProvider = errorMessageResolverProvider;
    }
}
