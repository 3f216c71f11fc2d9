package app.pstn;

import javax.inject.Provider;
import javax.inject.Provider;

import app.config2.ServerMockPrefs;
import app.order2.NewApplicationInteractorProvider;
import app.order2.OrderInteractorProvider;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

/**
 * Holds what a PSTN presenter is built from. Each dependency is a provider, so instances are
 * resolved when used, not when this factory is made.
 */
public final class PstnPresenterFactory {

    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final OrderInteractorProvider servicesInteractor;
    public final NewApplicationInteractorProvider technologiesInteractor;
    public final Provider<ErrorMessageResolver> errorMessageFactory;
    public final Provider context;
    public final Provider<ServerMockPrefs> appConfig;

    public PstnPresenterFactory(
            Provider<ApplicationRepository> applicationRepositoryProvider,
            OrderInteractorProvider servicesInteractor,
            NewApplicationInteractorProvider technologiesInteractor,
            Provider<ErrorMessageResolver> errorMessageFactory,
            Provider context,
            Provider<ServerMockPrefs> appConfig) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.servicesInteractor = servicesInteractor;
        this.technologiesInteractor = technologiesInteractor;
        this.errorMessageFactory = errorMessageFactory;
        this.context = context;
        this.appConfig = appConfig;
    }
}
