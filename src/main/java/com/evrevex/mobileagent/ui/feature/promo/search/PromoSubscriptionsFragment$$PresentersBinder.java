/*
 * Tells the Moxy library how to create and attach the presenter of PromoSubscriptionsFragment. The
 * single field is tagged "presenter". providePresenter reads the fragment's "product_id" argument
 * and builds the presenter through the fragment's presenterFactory, and bind stores the result in
 * the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.promo.search;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;

public class PromoSubscriptionsFragment$$PresentersBinder extends PresenterBinder<com.evrevex.mobileagent.ui.feature.promo.search.PromoSubscriptionsFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super com.evrevex.mobileagent.ui.feature.promo.search.PromoSubscriptionsFragment>> getPresenterFields() {
        ArrayList<moxy.presenter.PresenterField<? super com.evrevex.mobileagent.ui.feature.promo.search.PromoSubscriptionsFragment>> presenters = new ArrayList<moxy.presenter.PresenterField<? super com.evrevex.mobileagent.ui.feature.promo.search.PromoSubscriptionsFragment>>(1);
        presenters.add(new PromoSubscriptionsFragment$$PresentersBinder.PromoSubscriptionsPresenterField("presenter", null, com.evrevex.mobileagent.ui.feature.promo.search.PromoSubscriptionsPresenter.class));
        return presenters;
    }

    public final class PromoSubscriptionsPresenterField extends moxy.presenter.PresenterField<PromoSubscriptionsFragment> {

        public PromoSubscriptionsPresenterField(String tag, String tagPrefix, Class<? extends moxy.MvpPresenter<?>> presenterClass) {
            super(tag, tagPrefix, presenterClass);
        }

        @Override
        public void bind(PromoSubscriptionsFragment delegated, MvpPresenter presenter) {
            delegated.presenter = (PromoSubscriptionsPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(PromoSubscriptionsFragment delegated) {
            PromoSubscriptionsFragment fragment = delegated;
            // The fragment must have arguments and presenterFactory must be set. A missing key
            // gives a null product id, and a value that is not a Long fails the cast.
            Long productId = (Long) fragment.getArguments().getSerializable("product_id");
            return fragment.presenterFactory.create(productId);
        }

    }

}
