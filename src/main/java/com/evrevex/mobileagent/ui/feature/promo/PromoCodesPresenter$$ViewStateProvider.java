/*
 * Supplies the promo code presenter with a fresh PromoCodesViewState as its view state.
 */
package com.evrevex.mobileagent.ui.feature.promo;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import promo.PromoCodesViewState;

public class PromoCodesPresenter$$ViewStateProvider extends ViewStateProvider {
    public MvpViewState<? extends MvpView> getViewState() {
        return new PromoCodesViewState();
    }
}
