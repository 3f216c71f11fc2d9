/*
 * Holds the two providers the extra-service code draws on, one for ApplicationRepository and one
 * for ErrorMessageResolver. Instances are fetched on demand through get, and whether each fetch is
 * new depends on the provider passed in.
 */
package app.extraservice;

import javax.inject.Provider;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

public final class ExtraServiceDependencies {
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public ExtraServiceDependencies(Provider<ApplicationRepository> applicationRepositoryProvider, Provider<ErrorMessageResolver> errorMessageFactoryProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}
