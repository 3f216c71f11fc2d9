/*
 * Supplies DocumentsLoader instances by pulling an ApplicationRepository and a Context from two
 * injected providers on each get.
 */
package app.application.logic;

import android.content.Context;

import javax.inject.Provider;
import javax.inject.Provider;

import app.documents.contract.ApplicationRepository;

public final class DocumentsLoaderProvider implements Provider<DocumentsLoader> {

    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    /**
     * Raw provider; get casts its value to Context.
     */
    public final Provider contextProvider;

    /**
     * The context provider comes first here, but second in DocumentsLoader's constructor.
     */
    public DocumentsLoaderProvider(Provider contextProvider, Provider<ApplicationRepository> applicationRepositoryProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public DocumentsLoader get() {
        // Each call builds a new loader from fresh get() calls on both providers.
        return new DocumentsLoader(
                applicationRepositoryProvider.get(),
                (Context) contextProvider.get()
        );
    }
}
