package com.evrevex.mobileagent.ui.feature.delivery.application.subscriber;

import app.delivery.subscriber.DeliverySubscriberViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Gives Moxy a new DeliverySubscriberViewState for each DeliverySubscriberPresenter. */
public class DeliverySubscriberPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DeliverySubscriberViewState();
    }
}
