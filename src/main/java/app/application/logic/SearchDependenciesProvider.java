/*
 * Supplies SearchDependencies by pulling an ApplicationRepository and a RequestCache from injected
 * providers.
 */
package app.application.logic;

import javax.inject.Provider;

import app.data.RequestCache;

import app.documents.contract.ApplicationRepository;

public final class SearchDependenciesProvider implements Provider<SearchDependencies> {

    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider<RequestCache> providerProvider;

    public SearchDependenciesProvider(Provider<ApplicationRepository> applicationRepositoryProvider, Provider<RequestCache> providerProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.providerProvider = providerProvider;
    }

    @Override
    public SearchDependencies get() {
        // Each call builds a new instance from fresh get() calls, in constructor order.
        return new SearchDependencies(
                applicationRepositoryProvider.get(),
                providerProvider.get()
        );
    }
}
