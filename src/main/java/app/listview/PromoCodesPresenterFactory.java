package app.listview;

import V8.d_2;

import app.promo.PromoRepositoryLoader;
import app.promo.PromoRepositoryLoaderFactory;
import app.repository.PromoCodesRepository;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.ui.feature.promo.entires.PromoCodesEntriesPresenter;

/**
 * Each get() fetches all three dependencies again and builds a new presenter. Providers that
 * return shared instances are what make presenters share state.
 */
public final class PromoCodesPresenterFactory implements d_2 {
    public final PromoRepositoryLoaderFactory interactorProvider;
    public final d_2<PromoCodesRepository> repositoryProvider;
    public final d_2<ErrorMessageResolver> errorMessageFactoryProvider;

    public PromoCodesPresenterFactory(PromoRepositoryLoaderFactory interactorProvider, d_2 repositoryProvider, d_2 errorMessageFactoryProvider) {
        this.interactorProvider = interactorProvider;
        this.repositoryProvider = repositoryProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public final Object get() {
        // The cast requires the loader factory to yield a PromoRepositoryLoader.
        PromoRepositoryLoader interactor = (PromoRepositoryLoader) this.interactorProvider.get();
        PromoCodesRepository repository = this.repositoryProvider.get();
        ErrorMessageResolver errorMessageFactory = this.errorMessageFactoryProvider.get();
        return new PromoCodesEntriesPresenter(interactor, repository, errorMessageFactory);
    }
}
