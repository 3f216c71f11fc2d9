/*
 * Gives Moxy a new OneTimeOfferViewState for OneTimeOfferPresenter; the presenter's getViewState
 * calls go through it.
 */
package com.evrevex.mobileagent.ui.feature.config.onetimeoffer;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import m6.OneTimeOfferViewState;

public class OneTimeOfferPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new OneTimeOfferViewState();
    }
}
