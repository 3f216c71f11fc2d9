/*
 * Builds a new PromoCodesPresenter on each get call from a loader, a promo codes repository and an
 * error message resolver, each pulled from its factory or provider at that moment.
 */
package promo;

import app.ui.ErrorMessageResolver;
import app.promo.PromoRepositoryLoader;
import app.promo.PromoRepositoryLoaderFactory;
import app.repository.PromoCodesRepository;

import com.evrevex.mobileagent.ui.feature.promo.PromoCodesPresenter;

import javax.inject.Provider;

public final class PromoCodesPresenterFactory implements Provider {
    public final PromoRepositoryLoaderFactory interactorProvider;
    public final Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final Provider<PromoCodesRepository> repositoryProvider;

    public PromoCodesPresenterFactory(PromoRepositoryLoaderFactory promoCodesInteractorFactory, Provider repositoryProvider, Provider errorMessageFactoryProvider) {
        this.interactorProvider = promoCodesInteractorFactory;
        this.repositoryProvider = repositoryProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public final Object get() {
        // The loader factory's result is cast to PromoRepositoryLoader; the presenter takes the
        // repository before the error resolver, unlike this constructor's argument order.
        return new PromoCodesPresenter((PromoRepositoryLoader) this.interactorProvider.get(), this.repositoryProvider.get(), this.errorMessageFactoryProvider.get());
    }
}
