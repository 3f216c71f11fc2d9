package com.evrevex.mobileagent.ui.feature.subscriptionservice;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ui.subscription.SubscriptionServiceViewState;

/**
 * Moxy finds this by the presenter's name plus $$ViewStateProvider and takes the view state of
 * SubscriptionServicePresenter from it.
 */
public class SubscriptionServicePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        return new SubscriptionServiceViewState();
    }
}
