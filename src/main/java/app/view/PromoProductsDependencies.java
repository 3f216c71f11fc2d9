package app.view;

import V8.d_2;

import app.promo.PromoRepositoryLoaderFactory;
import app.ui.ErrorMessageResolver;

/**
 * Holds the same two providers as PromoProductsPresenterFactory but builds nothing itself.
 */
public final class PromoProductsDependencies {
    public final PromoRepositoryLoaderFactory promoCodesInteractorProvider;
    public final d_2<ErrorMessageResolver> interactorProvider;

    public PromoProductsDependencies(PromoRepositoryLoaderFactory promoCodesInteractorProvider, d_2 interactorProvider) {
        this.promoCodesInteractorProvider = promoCodesInteractorProvider;
        this.interactorProvider = interactorProvider;
    }
}
