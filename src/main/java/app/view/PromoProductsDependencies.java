/*
 * Holds the two providers the promo product presenter needs: a factory for the repository loader
 * and a provider of the error message resolver. The constructor takes an untyped Provider and
 * stores it in the typed field without a type check.
 */
package app.view;

import javax.inject.Provider;

import app.promo.PromoRepositoryLoaderFactory;
import app.ui.ErrorMessageResolver;

public final class PromoProductsDependencies {
    public final PromoRepositoryLoaderFactory promoCodesInteractorProvider;
    public final Provider<ErrorMessageResolver> interactorProvider;

    public PromoProductsDependencies(PromoRepositoryLoaderFactory promoCodesInteractorProvider, Provider interactorProvider) {
        this.promoCodesInteractorProvider = promoCodesInteractorProvider;
        this.interactorProvider = interactorProvider;
    }
}
