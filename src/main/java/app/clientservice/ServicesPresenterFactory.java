/*
 * Holds a ClientSearchUseCaseFactory directly and an ErrorMessageResolver provider as public final
 * fields; the provider arrives as a raw Provider and is stored in the typed field without being
 * resolved.
 */
package app.clientservice;

import app.search2.ClientSearchUseCaseFactory;
import app.ui.ErrorMessageResolver;
import javax.inject.Provider;

public final class ServicesPresenterFactory {
    public final ClientSearchUseCaseFactory servicesInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public ServicesPresenterFactory(ClientSearchUseCaseFactory servicesInteractorProvider, Provider errorMessageFactoryProvider) {
        this.servicesInteractorProvider = servicesInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}
