package services.view;

import app.order2.ServiceInfoInteractorProvider;
import app.ui.ErrorMessageResolver;

import V8.d_2;

/**
 * Holds the presenter's collaborators. Both fields are final and kept as passed, so they stay
 * fixed once the object is built.
 */
public final class ServicesPresenterDependencies {
    public final ServiceInfoInteractorProvider solraLiaInteractorProvider;
    public final d_2<ErrorMessageResolver> errorMessageFactoryProvider;

    public ServicesPresenterDependencies(
            ServiceInfoInteractorProvider solraLiaInteractorProvider,
            d_2<ErrorMessageResolver> errorMessageFactoryProvider
    ) {
        this.solraLiaInteractorProvider = solraLiaInteractorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }
}
