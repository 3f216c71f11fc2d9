package app.services.list;

import app.application.logic.SearchDependenciesProvider;

import app.concurrent.AppContextHolder;

import app.ui.ErrorMessageResolver;

import V8.d_2;

/**
 * Holds the three dependencies a list presenter is built from. The fields are final, so they are
 * set once at construction.
 */
public final class ListPresenterProviders {
    public final SearchDependenciesProvider interactor;
    public final d_2<ErrorMessageResolver> errorMessageFactory;
    public final d_2<AppContextHolder> resources;

    public ListPresenterProviders(SearchDependenciesProvider interactor, d_2<ErrorMessageResolver> errorMessageFactory, d_2<AppContextHolder> resources) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
        this.resources = resources;
    }
}
