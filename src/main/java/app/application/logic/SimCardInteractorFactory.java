/*
 * Builds a SimCardInteractor from five dependencies: a TariffsInteractor and a RepositoryHolder
 * made by their factories, a repository, a RequestCache and an Android Context.
 */
package app.application.logic;

import android.content.Context;

import app.data.RequestCache;
import app.documents.contract.ApplicationRepository;

public final class SimCardInteractorFactory implements javax.inject.Provider {
    public final RepositoryHolderProvider applicationInteractorFactory;
    public final dagger.internal.InstanceFactory contextProvider;
    public final javax.inject.Provider<ApplicationRepository> repositoryProvider;
    public final TariffsInteractorFactory tariffsInteractorFactory;
    public final javax.inject.Provider<RequestCache> providerFactory;

    /**
     * The two raw providers are taken by position: provider supplies the ApplicationRepository and
     * provider2 the RequestCache. Swapping them still compiles, but get would then throw
     * ClassCastException.
     */
    public SimCardInteractorFactory(TariffsInteractorFactory tariffsInteractorFactory, RepositoryHolderProvider repositoryHolderProvider, javax.inject.Provider provider, javax.inject.Provider provider2, dagger.internal.InstanceFactory contextProvider) {
        this.tariffsInteractorFactory = tariffsInteractorFactory;
        this.applicationInteractorFactory = repositoryHolderProvider;
        this.repositoryProvider = provider;
        this.providerFactory = provider2;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        // Each call makes a new TariffsInteractor and a new RepositoryHolder through their
        // factories. The context comes from a dagger InstanceFactory, which returns the same
        // instance every time.
        TariffsInteractor tariffsInteractor = (TariffsInteractor) this.tariffsInteractorFactory.get();
        RepositoryHolder repositoryHolder = (RepositoryHolder) this.applicationInteractorFactory.get();
        ApplicationRepository applicationRepository = this.repositoryProvider.get();
        RequestCache requestCache = this.providerFactory.get();
        return new SimCardInteractor(tariffsInteractor, repositoryHolder, applicationRepository, requestCache, (Context) this.contextProvider.get());
    }
}
