/*
 * Groups six providers, for the repository, the services and technologies interactors, the error
 * resolver, the context and ServerMockPrefs, without calling any of them. Each field is assigned
 * once in the constructor, so the caller decides when get is called and therefore when each
 * dependency is created. Three providers are untyped, so their results must be cast by whoever
 * reads them.
 */
package app.services3;

import javax.inject.Provider;

import app.config2.ServerMockPrefs;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

public final class ServicesPresenterDependencies  {
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<ServerMockPrefs> appConfigProvider;
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider servicesInteractorProvider;
    public final Provider contextProvider;
    public final Provider technologiesInteractorProvider;

    /**
     * Parameter order differs from field order: the repository provider comes first and the
     * ServerMockPrefs provider last.
     */
    public ServicesPresenterDependencies(
            Provider<ApplicationRepository> applicationRepositoryProvider,
            Provider servicesInteractorProvider,
            Provider technologiesInteractorProvider,
            Provider<ErrorMessageResolver> errorMessageFactoryProvider,
            Provider contextProvider,
            Provider<ServerMockPrefs> appConfigProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.servicesInteractorProvider = servicesInteractorProvider;
        this.technologiesInteractorProvider = technologiesInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
        this.appConfigProvider = appConfigProvider;
    }
}
