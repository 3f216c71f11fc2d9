/*
 * Builds a fresh BasketPresenter on every get() call from the application repository, repository
 * holder, SIM card loader and error message resolver supplied by the providers given to the
 * constructor. The raw Provider type makes get() return Object, so callers cast the result.
 */
package app.basket;

import app.application.logic.RepositoryHolder;
import app.application.logic.RepositoryHolderProvider;
import app.application.logic.SimCardsLoader;
import app.application.logic.SimCardsLoaderProvider;
import app.documents.contract.ApplicationRepository;
import app.ui.ErrorMessageResolver;

import javax.inject.Provider;
import javax.inject.Provider;

import android.content.Context;

import com.evrevex.mobileagent.ui.feature.mvno.application.basket.BasketPresenter;

public final class BasketPresenterFactory implements Provider {
    public final Provider<ApplicationRepository> applicationRepositoryProvider;
    public final RepositoryHolderProvider applicationInteractorProvider;
    public final Provider contextProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final SimCardsLoaderProvider basketInteractorProvider;

    /**
     * Arguments are stored by position. Despite their names, applicationInteractorProvider holds
     * the RepositoryHolderProvider and basketInteractorProvider holds the SimCardsLoaderProvider.
     */
    public BasketPresenterFactory(Provider<ApplicationRepository> applicationRepositoryProviderProvider, RepositoryHolderProvider repositoryHolderProvider, SimCardsLoaderProvider simCardsLoaderProvider, Provider<ErrorMessageResolver> errorMessageResolverProvider, Provider contextProvider) {
        this.applicationRepositoryProvider = applicationRepositoryProviderProvider;
        this.applicationInteractorProvider = repositoryHolderProvider;
        this.basketInteractorProvider = simCardsLoaderProvider;
        this.errorMessageFactoryProvider = errorMessageResolverProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        ApplicationRepository applicationRepository = this.applicationRepositoryProvider.get();
        // The casts assume these providers yield a RepositoryHolder and a SimCardsLoader; anything
        // else throws ClassCastException here rather than inside the presenter.
        RepositoryHolder repositoryHolder = (RepositoryHolder) this.applicationInteractorProvider.get();
        SimCardsLoader simCardsLoader = (SimCardsLoader) this.basketInteractorProvider.get();
        ErrorMessageResolver errorMessageResolver = this.errorMessageFactoryProvider.get();
        // The context is resolved but the presenter does not take it
        Context context = (Context) this.contextProvider.get();
        // No instance is cached, so each get() yields a separate presenter.
        return new BasketPresenter(applicationRepository, repositoryHolder, simCardsLoader, errorMessageResolver);
    }
}
