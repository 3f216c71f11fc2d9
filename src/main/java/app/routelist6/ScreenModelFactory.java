/*
 * Provider that assembles a HouseDocumentManager on every get from four sources: a request cache,
 * a house document notifier, a territory dictionary repository and an Android context. Each
 * dependency is fetched from its provider at call time, so repeated calls create separate managers
 * that may share whatever instances those providers return.
 */
package app.routelist6;

import android.content.Context;

import app.data.RequestCache;
import app.routelist7.HouseDocumentNotifier;
import app.routelist7.RouteServiceProvider;
import app.routelist7.TerritoryDictRepository;

import javax.inject.Provider;
import dagger.internal.InstanceFactory;

public final class ScreenModelFactory implements Provider {
    public final Provider<RequestCache> interactorProvider;
    public final Provider<HouseDocumentNotifier> repositoryProvider;
    public final RouteServiceProvider dictionaryRepository;
    public final InstanceFactory contextProvider;

    public ScreenModelFactory(Provider providerProvider, Provider repositoryProvider, RouteServiceProvider dictionaryRepositoryProvider, InstanceFactory contextProvider) {
        this.interactorProvider = providerProvider;
        this.repositoryProvider = repositoryProvider;
        this.dictionaryRepository = dictionaryRepositoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        RequestCache interactor = this.interactorProvider.get();
        HouseDocumentNotifier repository = this.repositoryProvider.get();
        // The dictionary and context providers are typed loosely, so their results are cast; a
        // wrong type fails here with ClassCastException.
        TerritoryDictRepository dictionary = (TerritoryDictRepository) this.dictionaryRepository.get();
        Context context = (Context) this.contextProvider.get();
        return new HouseDocumentManager(interactor, repository, dictionary, context);
    }
}
