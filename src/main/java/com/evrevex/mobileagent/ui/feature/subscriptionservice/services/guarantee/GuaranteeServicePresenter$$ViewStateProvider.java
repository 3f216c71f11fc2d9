package com.evrevex.mobileagent.ui.feature.subscriptionservice.services.guarantee;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.guarantee.GuaranteeViewState;

/**
 * Moxy finds this by the presenter's name plus $$ViewStateProvider and takes the view state of
 * GuaranteeServicePresenter from it.
 */
public class GuaranteeServicePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        return new GuaranteeViewState();
    }
}
