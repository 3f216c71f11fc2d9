/*
 * Gives the Moxy library a new PromoSubscriptionsViewState on each getViewState call, for use as
 * the view state of PromoSubscriptionsPresenter.
 */
package com.evrevex.mobileagent.ui.feature.promo.search;

import app.view.PromoSubscriptionsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PromoSubscriptionsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PromoSubscriptionsViewState();
    }

}
