package app.clientservice;

import app.search2.ClientSearchUseCaseFactory;
import app.ui.ErrorMessageResolver;
import V8.d_2;

/**
 * Holds the two inputs a services presenter is built from; both are stored as given, without null
 * checks.
 */
public final class ServicesPresenterFactory {
    public final ClientSearchUseCaseFactory servicesInteractorProvider;
    public final d_2<ErrorMessageResolver> errorMessageFactoryProvider;

    public ServicesPresenterFactory(ClientSearchUseCaseFactory servicesInteractorProvider, d_2 errorMessageFactoryProvider) {
        this.servicesInteractorProvider = servicesInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}
