/*
 * Supplies Moxy with a new SubscriberViewState, through which SubscriberRootPresenter's
 * getViewState calls reach the attached SubscriberView.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber;

import subscriber.SubscriberViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SubscriberRootPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
      return new SubscriberViewState();
    }
}
