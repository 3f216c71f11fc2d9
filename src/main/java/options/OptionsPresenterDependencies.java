/*
 * Holds the three sources an options presenter is built from: an interactor factory and two
 * injection providers, set once at construction and exposed as public final fields.
 */
package options;

import javax.inject.Provider;

import app.order2.ServiceOptionsInteractorFactory;
import app.repository.ApplicationRepository;
import app.ui.ErrorMessageResolver;

public final class OptionsPresenterDependencies {
	/**
	 * Typed as the concrete factory class, unlike the two javax Provider fields below.
	 */
	public final ServiceOptionsInteractorFactory optionsInteractorProvider;
	public final Provider<ApplicationRepository> applicationRepositoryProvider;
	public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

	public OptionsPresenterDependencies(ServiceOptionsInteractorFactory optionsInteractorProvider,
										Provider<ApplicationRepository> applicationRepositoryProvider,
										Provider<ErrorMessageResolver> errorMessageFactoryProvider) {
		this.optionsInteractorProvider = optionsInteractorProvider;
		this.applicationRepositoryProvider = applicationRepositoryProvider;
		this.errorMessageFactoryProvider = errorMessageFactoryProvider;
	}
}
