/*
 * Holds six javax.inject providers for a presenter's dependencies. It only stores them, so no
 * dependency is created until a caller invokes get() on one of the fields. The fields are public
 * final and are set once, in the constructor.
 */
package app.services2;

import app.config2.ServerMockPrefs;
import javax.inject.Provider;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

public final class ServicesPresenterProviders {
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    /**
     * This field and technologiesInteractorProvider and contextProvider are raw, so get() on them
     * returns Object and users must cast the result themselves.
     */
    public final Provider servicesInteractorProvider;
    public final Provider technologiesInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider contextProvider;
    public final Provider<ServerMockPrefs> appConfigProvider;

    /**
     * Parameters are raw Provider, so their element types are not checked here. A provider of
     * another type fails only where its value is used.
     */
    public ServicesPresenterProviders(Provider applicationRepositoryProvider, Provider servicesInteractorProvider, Provider technologiesInteractorProvider, Provider errorMessageFactoryProvider, Provider contextProvider, Provider appConfigProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.servicesInteractorProvider = servicesInteractorProvider;
        this.technologiesInteractorProvider = technologiesInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
        this.appConfigProvider = appConfigProvider;
    }
}
