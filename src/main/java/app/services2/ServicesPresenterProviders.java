package app.services2;

import app.config2.ServerMockPrefs;
import javax.inject.Provider;
import javax.inject.Provider;
import app.order2.NewApplicationInteractorProvider;
import app.order2.OrderInteractorProvider;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

/**
 * Holds the providers a services presenter needs. Each provider is stored as given and resolved
 * only when its get is called.
 */
public final class ServicesPresenterProviders {
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final OrderInteractorProvider servicesInteractorProvider;
    public final NewApplicationInteractorProvider technologiesInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider contextProvider;
    public final Provider<ServerMockPrefs> appConfigProvider;

    /**
     * Parameters are raw Provider, so their element types are not checked here. A provider of
     * another type fails only where its value is used.
     */
    public ServicesPresenterProviders(Provider applicationRepositoryProvider, OrderInteractorProvider servicesInteractorProvider, NewApplicationInteractorProvider technologiesInteractorProvider, Provider errorMessageFactoryProvider, Provider contextProvider, Provider appConfigProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.servicesInteractorProvider = servicesInteractorProvider;
        this.technologiesInteractorProvider = technologiesInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
        this.appConfigProvider = appConfigProvider;
    }
}
