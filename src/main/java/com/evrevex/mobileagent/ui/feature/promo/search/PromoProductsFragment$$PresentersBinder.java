/*
 * Tells the Moxy library how to create and attach the presenter of PromoProductsFragment.
 * getPresenterFields declares one field tagged "presenter". The library gets a new presenter from
 * providePresenter, which takes it from the fragment's presenterProvider, and bind then stores it
 * in the fragment's presenter field.
 */
package com.evrevex.mobileagent.ui.feature.promo.search;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpPresenter;
import moxy.PresenterBinder;

public class PromoProductsFragment$$PresentersBinder extends PresenterBinder<com.evrevex.mobileagent.ui.feature.promo.search.PromoProductsFragment> {

    @Override
    public List<moxy.presenter.PresenterField<? super com.evrevex.mobileagent.ui.feature.promo.search.PromoProductsFragment>> getPresenterFields() {
        ArrayList<moxy.presenter.PresenterField<? super com.evrevex.mobileagent.ui.feature.promo.search.PromoProductsFragment>> presenters = new ArrayList<moxy.presenter.PresenterField<? super com.evrevex.mobileagent.ui.feature.promo.search.PromoProductsFragment>>(1);
        presenters.add(new PromoProductsFragment$$PresentersBinder.PromoProductsPresenterField("presenter", null, com.evrevex.mobileagent.ui.feature.promo.search.PromoProductsPresenter.class));
        return presenters;
    }

    public final class PromoProductsPresenterField extends moxy.presenter.PresenterField<PromoProductsFragment> {

        public PromoProductsPresenterField(String tag, String tagPrefix, Class<? extends moxy.MvpPresenter<?>> presenterClass) {
            super(tag, tagPrefix, presenterClass);
        }

        @Override
        public void bind(PromoProductsFragment delegated, MvpPresenter presenter) {
            delegated.presenter = (PromoProductsPresenter) presenter;
        }

        @Override
        public MvpPresenter providePresenter(PromoProductsFragment delegated) {
            // presenterProvider must be set before this runs, and it must yield a
            // PromoProductsPresenter or the cast fails.
            return (PromoProductsPresenter) delegated.presenterProvider.get();
        }

    }

}
