/*
 * Supplies promo product presenters on request. Each get call builds a fresh presenter from a
 * newly obtained repository loader, a new search controller and the resolver from the injected
 * provider.
 */
package app.view;

import javax.inject.Provider;

import app.order2.SearchController;
import app.promo.PromoRepositoryLoader;
import app.promo.PromoRepositoryLoaderFactory;
import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.promo.PromoProduct;
import com.evrevex.mobileagent.ui.feature.promo.search.PromoProductsPresenter;

public final class PromoProductsPresenterFactory implements Provider {
    public final PromoRepositoryLoaderFactory promoCodesInteractorProvider;
    public final Provider<ErrorMessageResolver> interactorProvider;

    public PromoProductsPresenterFactory(PromoRepositoryLoaderFactory promoCodesInteractorProvider, Provider interactorProvider) {
        this.promoCodesInteractorProvider = promoCodesInteractorProvider;
        this.interactorProvider = interactorProvider;
    }

    @Override
    public final Object get() {
        // The factory's get result is cast to PromoRepositoryLoader, so any other type throws
        // ClassCastException here; presenters never share a SearchController.
        return new PromoProductsPresenter((PromoRepositoryLoader) this.promoCodesInteractorProvider.get(), new SearchController<PromoProduct>(), this.interactorProvider.get());
    }
}
