/*
 * Holds three dependencies, set once by the constructor: a SearchDependenciesProvider and
 * providers of an ErrorMessageResolver and an AppContextHolder, each kept as given with no null
 * check.
 */
package app.services.list;

import app.application.logic.SearchDependenciesProvider;

import app.concurrent.AppContextHolder;

import app.ui.ErrorMessageResolver;

import javax.inject.Provider;

public final class ListPresenterProviders {
    public final SearchDependenciesProvider interactor;
    public final Provider<ErrorMessageResolver> errorMessageFactory;
    public final Provider<AppContextHolder> resources;

    public ListPresenterProviders(SearchDependenciesProvider interactor, Provider<ErrorMessageResolver> errorMessageFactory, Provider<AppContextHolder> resources) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
        this.resources = resources;
    }
}
