package com.evrevex.mobileagent.ui.feature.subscriber;

import app.subscriber2.SubscriberRootViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives Moxy a new SubscriberRootViewState on every request.
 */
public class SubscriberRootPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SubscriberRootViewState();
    }
}
