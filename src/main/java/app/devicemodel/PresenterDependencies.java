package app.devicemodel;

import app.application.logic.SearchDependenciesProvider;
import app.concurrent.AppContextHolder;
import app.ui.ErrorMessageResolver;

import V8.d_2;

/**
 * Only stores the three providers and calls none of them, so constructing this creates no
 * dependencies.
 */
public final class PresenterDependencies {

    public final SearchDependenciesProvider interactor;
    public final d_2<ErrorMessageResolver> errorMessageFactory;
    public final d_2<AppContextHolder> resources;

    public PresenterDependencies(
            SearchDependenciesProvider interactorProvider,
            d_2<ErrorMessageResolver> errorMessageFactoryProvider,
            d_2<AppContextHolder> resourcesProvider
    ) {

        this.interactor = interactorProvider;
        this.errorMessageFactory = errorMessageFactoryProvider;
        this.resources = resourcesProvider;
    }
}
