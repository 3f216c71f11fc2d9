/*
 * Holds the search dependency source and the providers for the error message resolver and the app
 * context holder as public final fields, so the three travel as one object.
 */
package app.devicemodel;

import app.application.logic.SearchDependenciesProvider;
import app.concurrent.AppContextHolder;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

public final class PresenterDependencies {

    /**
     * Unlike the other two fields, this is the object itself rather than a Provider, so it is
     * fixed at construction.
     */
    public final SearchDependenciesProvider interactor;
    public final Provider<ErrorMessageResolver> errorMessageFactory;
    public final Provider<AppContextHolder> resources;

    public PresenterDependencies(
            SearchDependenciesProvider interactorProvider,
            Provider<ErrorMessageResolver> errorMessageFactoryProvider,
            Provider<AppContextHolder> resourcesProvider
    ) {

        this.interactor = interactorProvider;
        this.errorMessageFactory = errorMessageFactoryProvider;
        this.resources = resourcesProvider;
    }
}
