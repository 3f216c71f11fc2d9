/*
 * Bundles what a services presenter is built from. The interactor provider is held directly, while
 * the error message resolver is reached through a Provider, so the resolver is obtained on get
 * rather than at construction.
 */
package services.view;

import app.order2.ServiceInfoInteractorProvider;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

public final class ServicesPresenterDependencies {
    public final ServiceInfoInteractorProvider solraLiaInteractorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public ServicesPresenterDependencies(
            ServiceInfoInteractorProvider solraLiaInteractorProvider,
            Provider<ErrorMessageResolver> errorMessageFactoryProvider
    ) {
        this.solraLiaInteractorProvider = solraLiaInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}
