package app.routelist6;

import android.content.Context;

import app.data.RequestCache;
import app.routelist7.HouseDocumentNotifier;
import app.routelist7.RouteServiceProvider;
import app.routelist7.TerritoryDictRepository;

import di.DependencyProvider;
import di.InstanceHolder;

/**
 * Builds a new HouseDocumentManager on every get(). Despite the names, interactorProvider supplies
 * the RequestCache, repositoryProvider the HouseDocumentNotifier and dictionaryRepository the
 * TerritoryDictRepository.
 */
public final class ScreenModelFactory implements DependencyProvider {
    public final DependencyProvider<RequestCache> interactorProvider;
    public final DependencyProvider<HouseDocumentNotifier> repositoryProvider;
    public final RouteServiceProvider dictionaryRepository;
    public final InstanceHolder contextProvider;

    public ScreenModelFactory(DependencyProvider providerProvider, DependencyProvider repositoryProvider, RouteServiceProvider dictionaryRepositoryProvider, InstanceHolder contextProvider) {
        this.interactorProvider = providerProvider;
        this.repositoryProvider = repositoryProvider;
        this.dictionaryRepository = dictionaryRepositoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        RequestCache interactor = this.interactorProvider.get();
        HouseDocumentNotifier repository = this.repositoryProvider.get();
        TerritoryDictRepository dictionary = (TerritoryDictRepository) this.dictionaryRepository.get();
        // The context is read from the holder's field at call time. The cast fails if the holder
        // holds anything other than a Context.
        Context context = (Context) this.contextProvider.instance;
        return new HouseDocumentManager(interactor, repository, dictionary, context);
    }
}
