/*
 * Supplies SearchPresenter2 instances from three injected providers: the application repository,
 * the region repository and the RequestCache.
 */
package app.application.logic;

import javax.inject.Provider;

import app.data.RequestCache;

import app.documents.contract.ApplicationRepository;

import app.repository.RegionRepository;

public final class SearchPresenterProvider implements Provider<SearchPresenter2> {

    /**
     * Passed to the constructor in the order declared here.
     */
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final Provider<RegionRepository> directoryRepositoryProvider;
    public final Provider<RequestCache> providerProvider;

    public SearchPresenterProvider(Provider<ApplicationRepository> applicationRepositoryProvider, Provider<RegionRepository> directoryRepositoryProvider, Provider<RequestCache> providerProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.directoryRepositoryProvider = directoryRepositoryProvider;
        this.providerProvider = providerProvider;
    }

    @Override
    public SearchPresenter2 get() {
        // Each call builds a new presenter, with an empty search address and no callbacks, from
        // fresh get() calls.
        return new SearchPresenter2(
                applicationRepositoryProvider.get(),
                directoryRepositoryProvider.get(),
                providerProvider.get()
        );
    }
}
