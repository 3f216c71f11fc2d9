package keys;

import javax.inject.Provider;

import app.ui.ErrorMessageResolver;

/**
 * The providers the keys screen's presenter is built from: its interactor (an
 * app.order2.OrderInfoDependencies) and the error texts. Written from its caller, KeysPresenterFactory.
 */
public final class KeysPresenterProviders {
    public final Provider keysRepositoryProvider;
    public final Provider<ErrorMessageResolver> errorMessageResolverProvider;

    public KeysPresenterProviders(Provider keysRepositoryProvider, Provider<ErrorMessageResolver> errorMessageResolverProvider) {
        this.keysRepositoryProvider = keysRepositoryProvider;
        this.errorMessageResolverProvider = errorMessageResolverProvider;
    }
}
