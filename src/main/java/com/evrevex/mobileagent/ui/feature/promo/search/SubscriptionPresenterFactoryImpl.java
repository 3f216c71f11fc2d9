/*
 * Builds a PromoSubscriptionsPresenter for a product id, using the loader and error message
 * providers in PromoProductsDependencies. Each call creates a new SearchController, so presenters
 * never share search state.
 */
package com.evrevex.mobileagent.ui.feature.promo.search;

import app.order2.SearchController;
import app.promo.PromoRepositoryLoader;

import app.view.PromoProductsDependencies;

import com.evrevex.mobileagent.io.model.promo.PromoSubscription;

public final class SubscriptionPresenterFactoryImpl implements PromoSubscriptionsPresenter.PresenterFactory {
    public final PromoProductsDependencies delegateFactory;

    public SubscriptionPresenterFactoryImpl(
            PromoProductsDependencies delegateFactory
    ) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final PromoSubscriptionsPresenter create(Long productId) {
        return new PromoSubscriptionsPresenter(
                productId,
                (PromoRepositoryLoader) delegateFactory.promoCodesInteractorProvider.get(),
                new SearchController<PromoSubscription>(),
                delegateFactory.interactorProvider.get()
        );
    }
}
