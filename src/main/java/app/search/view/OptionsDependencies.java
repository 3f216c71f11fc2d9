/*
 * Holds the service-options interactor factory and an error-message resolver provider as final
 * public fields, set once by the constructor.
 */
package app.search.view;

import javax.inject.Provider;

import app.order2.ServiceOptionsInteractorFactory;

import app.ui.ErrorMessageResolver;

public final class OptionsDependencies
{
	public final ServiceOptionsInteractorFactory optionsInteractor;
	public final Provider<ErrorMessageResolver> errorMessageFactory;

    public OptionsDependencies(final ServiceOptionsInteractorFactory optionsInteractor,
	            				  final Provider errorMessageFactory)
    {
        this.optionsInteractor = optionsInteractor;
        this.errorMessageFactory = errorMessageFactory;
    }
}
