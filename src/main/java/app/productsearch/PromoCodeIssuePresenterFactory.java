/*
 * Provider that builds a new PromoCodeIssuePresenter on each get() call, from a loader taken from
 * the stored loader factory and an error-message resolver taken from the injected provider.
 */
package app.productsearch;

import app.ui.ErrorMessageResolver;

import app.promo.PromoRepositoryLoader;
import app.promo.PromoRepositoryLoaderFactory;

import com.evrevex.mobileagent.ui.feature.promo.issue.PromoCodeIssuePresenter;

public final class PromoCodeIssuePresenterFactory implements javax.inject.Provider {
    public final javax.inject.Provider<ErrorMessageResolver> errorMessageFactoryProvider;
    public final PromoRepositoryLoaderFactory interactorProvider;

    public PromoCodeIssuePresenterFactory(PromoRepositoryLoaderFactory interactorProvider, javax.inject.Provider errorMessageFactoryProvider) {
        this.interactorProvider = interactorProvider;
        this.errorMessageFactoryProvider = errorMessageFactoryProvider;
    }

    @Override
    public final Object get() {
        // Both dependencies are fetched again on every call, and the factory's result is cast to
        // PromoRepositoryLoader, so that factory must yield that type.
        return new PromoCodeIssuePresenter((PromoRepositoryLoader) this.interactorProvider.get(), this.errorMessageFactoryProvider.get());
    }
}
