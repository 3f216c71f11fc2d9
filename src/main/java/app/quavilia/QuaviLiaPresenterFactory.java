/*
 * Holds four injected providers for the package-offer screen's presenter. The constructor only
 * stores them. Nothing here resolves a provider or builds a presenter.
 */
package app.quavilia;

import javax.inject.Provider;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

public final class QuaviLiaPresenterFactory {

    /**
     * Two of the providers are raw types, so their element types are not checked at compile time.
     */
    public final Provider tariffsInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider servicesInteractorProvider;
    public final Provider<ApplicationRepository> applicationRepositoryProvider;

    public QuaviLiaPresenterFactory(Provider tariffsInteractorProvider, Provider<ErrorMessageResolver> errorMessageFactoryProvider, Provider servicesInteractorProvider, Provider<ApplicationRepository> applicationRepositoryProvider) {
        this.tariffsInteractorProvider = tariffsInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.servicesInteractorProvider = servicesInteractorProvider;
        this.applicationRepositoryProvider = applicationRepositoryProvider;
    }
}
