package app.application.logic;

import app.search2.ClientSearchInteractor;
import app.data.RequestCache;

public final class TariffsInteractorFactory implements javax.inject.Provider {
    public final javax.inject.Provider<RequestCache> applicationInteractorFactory;
    public final RepositoryHolderProvider providerFactory;
    public final javax.inject.Provider<ClientSearchInteractor> clientSearchInteractorProvider;

    /**
     * Argument order is the ClientSearchInteractor provider, then the RequestCache provider, then the
     * holder provider. The field names do not follow this order: applicationInteractorFactory
     * supplies the RequestCache.
     */
    public TariffsInteractorFactory(javax.inject.Provider provider, javax.inject.Provider provider2, RepositoryHolderProvider repositoryHolderProvider) {
        this.clientSearchInteractorProvider = provider;
        this.providerFactory = repositoryHolderProvider;
        this.applicationInteractorFactory = provider2;
    }

    @Override
    public final Object get() {
        ClientSearchInteractor searchPresenter = this.clientSearchInteractorProvider.get();
        RepositoryHolder repositoryHolder = (RepositoryHolder) this.providerFactory.get();
        RequestCache requestCache = this.applicationInteractorFactory.get();
        return new TariffsInteractor(searchPresenter, repositoryHolder, requestCache);
    }
}
