/*
 * Builds a new DocumentsPresenter on every get call, taking its loader, repository, error resolver
 * and context from the four providers it was given. Nothing is cached, so each call also calls get
 * on every provider and returns a separate presenter; whether those dependencies are shared is up
 * to the providers. The loader and context providers are untyped, so their results are cast, and a
 * wrong type fails with ClassCastException at get time rather than when this factory is built.
 */
package app.documents;

import app.application.logic.DocumentsLoader;
import app.application.logic.DocumentsLoaderProvider;
import app.documents.contract.ApplicationRepository;
import app.ui.ErrorMessageResolver;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents.DocumentsPresenter;

import javax.inject.Provider;
import javax.inject.Provider;

public final class DocumentsPresenterFactory implements Provider {

    public final Provider<ApplicationRepository> repositoryProvider;
    public final DocumentsLoaderProvider interactorProvider;
    public final Provider contextProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    /**
     * Parameter order differs from the presenter's argument order: the loader provider comes first
     * and the context provider last.
     */
    public DocumentsPresenterFactory(DocumentsLoaderProvider interactorProvider, Provider<ApplicationRepository> applicationRepositoryProvider, Provider<ErrorMessageResolver> errorMessageFactoryProvider, Provider contextProvider) {
        this.interactorProvider = interactorProvider;
        this.repositoryProvider = applicationRepositoryProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {

       return new DocumentsPresenter(
                    (DocumentsLoader) this.interactorProvider.get(),
                    repositoryProvider.get(),
                    errorMessageFactoryProvider.get(),
               (Context) contextProvider.get()
            );

    }
}
