/*
 * Supplies Moxy with a new DeliveryMethodsViewState, the object that DeliveryMethodsPresenter's
 * getViewState calls go through.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.deliverymethods;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.deliverymethods.DeliveryMethodsViewState;

public class DeliveryMethodsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DeliveryMethodsViewState();
    }
}
