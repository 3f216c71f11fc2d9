package app.search.view;

import di.InstanceProvider;

import app.order2.ServiceOptionsInteractorFactory;

import app.ui.ErrorMessageResolver;

public final class OptionsDependencies
{
	public final ServiceOptionsInteractorFactory optionsInteractor;
	/**
	 * Held as a provider, so no ErrorMessageResolver is created until get() is called on it.
	 */
	public final InstanceProvider<ErrorMessageResolver> errorMessageFactory;

    public OptionsDependencies(final ServiceOptionsInteractorFactory optionsInteractor,
	            				  final InstanceProvider errorMessageFactory)
    {
        this.optionsInteractor = optionsInteractor;
        this.errorMessageFactory = errorMessageFactory;
    }
}
