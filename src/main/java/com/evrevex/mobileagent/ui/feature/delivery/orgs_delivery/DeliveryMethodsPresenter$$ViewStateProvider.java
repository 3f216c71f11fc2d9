package com.evrevex.mobileagent.ui.feature.delivery.orgs_delivery;

import app.ui.delivery.DeliveryMethodsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives Moxy a new DeliveryMethodsViewState on each call, which holds the commands sent to
 * DeliveryMethodsView.
 */
public class DeliveryMethodsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DeliveryMethodsViewState();
    }
}
