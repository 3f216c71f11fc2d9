package app.application.logic;

import app.documents.contract.ApplicationRepository;

/**
 * Each get() builds a new ApplicationsInteractor around a repository fetched from the provider at
 * that moment.
 */
public final class ApplicationsInteractorFactory implements V8.d_2 {
    public final V8.d_2<ApplicationRepository> repositoryProvider;

    public ApplicationsInteractorFactory(V8.d_2<ApplicationRepository> provider) {
        this.repositoryProvider = provider;
    }

    @Override
    public final Object get() {
        ApplicationRepository applicationRepository = this.repositoryProvider.get();
        return new ApplicationsInteractor(applicationRepository);
    }
}
