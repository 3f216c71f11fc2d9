package app.application.logic;

import app.data.RequestCache;

import app.documents.contract.ApplicationRepository;

/**
 * Groups the application repository and request cache. Both are set once at construction.
 */
public final class SearchDependencies {

    public final ApplicationRepository applicationRepository;
    public final RequestCache provider;

    public SearchDependencies(ApplicationRepository applicationRepository, RequestCache provider) {
        this.applicationRepository = applicationRepository;
        this.provider = provider;
    }
}
