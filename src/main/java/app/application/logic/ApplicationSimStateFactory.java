/*
 * Builds an ApplicationSimState from a repository provider and a RequestCache provider.
 */
package app.application.logic;

import app.data.RequestCache;
import app.documents.contract.ApplicationRepository;

public final class ApplicationSimStateFactory implements javax.inject.Provider {
    public final javax.inject.Provider<ApplicationRepository> repositoryProvider;
    public final javax.inject.Provider<RequestCache> providerFactory;

    public ApplicationSimStateFactory(javax.inject.Provider<ApplicationRepository> provider, javax.inject.Provider<RequestCache> provider2) {
        this.repositoryProvider = provider;
        this.providerFactory = provider2;
    }

    @Override
    public final Object get() {
        // Each get call asks both providers again and returns a new state object, so fields such
        // as simCard and cardInfo belong to that one object.
        ApplicationRepository applicationRepository = this.repositoryProvider.get();
        RequestCache requestCache = this.providerFactory.get();
        return new ApplicationSimState(applicationRepository, requestCache);
    }
}
