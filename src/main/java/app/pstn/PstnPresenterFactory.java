/*
 * Stores six injected providers as public final fields, each assigned once in the constructor. No
 * method here calls get on any of them.
 */
package app.pstn;

import javax.inject.Provider;

import app.config2.ServerMockPrefs;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

public final class PstnPresenterFactory {

    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    /**
     * This field, technologiesInteractor and context are raw Provider types, so their get returns
     * Object and whoever reads them must cast the value.
     */
    public final Provider servicesInteractor;
    public final Provider technologiesInteractor;
    public final Provider<ErrorMessageResolver> errorMessageFactory;
    public final Provider context;
    public final Provider<ServerMockPrefs> appConfig;

    public PstnPresenterFactory(
            Provider<ApplicationRepository> applicationRepositoryProvider,
            Provider servicesInteractor,
            Provider technologiesInteractor,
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
