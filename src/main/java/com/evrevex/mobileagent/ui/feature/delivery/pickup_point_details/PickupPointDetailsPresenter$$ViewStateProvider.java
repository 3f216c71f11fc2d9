package com.evrevex.mobileagent.ui.feature.delivery.pickup_point_details;

import app.ui.dispatch.ViewStateImpl;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives Moxy a new ViewStateImpl on each call, which holds the commands sent to
 * PickupPointDetailsView.
 */
public class PickupPointDetailsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ViewStateImpl();
    }
}
