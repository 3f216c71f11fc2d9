/*
 * Gives the Moxy library a new PromoProductsViewState on each getViewState call, for use as the
 * view state of PromoProductsPresenter.
 */
package com.evrevex.mobileagent.ui.feature.promo.search;

import app.view.PromoProductsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PromoProductsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PromoProductsViewState();
    }

}
