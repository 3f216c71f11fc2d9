package com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservices;

import app.order.loaders.FixedServicesViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Supplies a new FixedServicesViewState for the presenter's view commands.
 */
public class FixedServicesPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new FixedServicesViewState();
    }
}
