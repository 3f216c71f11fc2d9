package app.application.logic;

import app.data.RequestCache;
import app.documents.contract.ApplicationRepository;

public final class ApplicationSimStateFactory implements V8.d_2 {
    public final V8.d_2<ApplicationRepository> repositoryProvider;
    public final V8.d_2<RequestCache> providerFactory;

    public ApplicationSimStateFactory(V8.d_2<ApplicationRepository> provider, V8.d_2<RequestCache> provider2) {
        this.repositoryProvider = provider;
        this.providerFactory = provider2;
    }

    /**
     * Returns a new ApplicationSimState on every call, so separate instances never share simCard,
     * cardInfo or cache.
     */
    @Override
    public final Object get() {
        ApplicationRepository applicationRepository = this.repositoryProvider.get();
        RequestCache requestCache = this.providerFactory.get();
        return new ApplicationSimState(applicationRepository, requestCache);
    }
}
