/*
 * Builds a new ApplicationsInteractor on each get call, from the repository the provider returns
 * at that moment.
 */
package app.application.logic;

import app.documents.contract.ApplicationRepository;

public final class ApplicationsInteractorFactory implements javax.inject.Provider {
    public final javax.inject.Provider<ApplicationRepository> repositoryProvider;

    public ApplicationsInteractorFactory(javax.inject.Provider<ApplicationRepository> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public final Object get() {
        ApplicationRepository applicationRepository = this.repositoryProvider.get();
        return new ApplicationsInteractor(applicationRepository);
    }
}
