/*
 * Builds a new PromoCodesEntriesPresenter on every get() call. It pulls a loader, a repository and
 * an error-message resolver from their providers at that moment, so each presenter gets whatever
 * those providers hand out then.
 */
package app.listview;

import javax.inject.Provider;

import app.promo.PromoRepositoryLoader;
import app.promo.PromoRepositoryLoaderFactory;
import app.repository.PromoCodesRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.promo.entires.PromoCodesEntriesPresenter;

public final class PromoCodesPresenterFactory implements Provider {
    /**
     * Typed as the concrete loader factory. Its get() result is cast to PromoRepositoryLoader and
     * fails with ClassCastException if it is anything else.
     */
    public final PromoRepositoryLoaderFactory interactorProvider;
    public final Provider<PromoCodesRepository> repositoryProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;

    public PromoCodesPresenterFactory(PromoRepositoryLoaderFactory interactorProvider, Provider repositoryProvider, Provider errorMessageFactoryProvider) {
        this.interactorProvider = interactorProvider;
        this.repositoryProvider = repositoryProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public final Object get() {
        PromoRepositoryLoader interactor = (PromoRepositoryLoader) this.interactorProvider.get();
        PromoCodesRepository repository = this.repositoryProvider.get();
        ErrorMessageResolver errorMessageFactory = this.errorMessageFactoryProvider.get();
        return new PromoCodesEntriesPresenter(interactor, repository, errorMessageFactory);
    }
}
