/*
 * Supplies a new ServicesViewState to Moxy for InternetPresenter, so the presenter's
 * getViewState() commands go through a ServicesViewState.
 */
package com.evrevex.mobileagent.ui.feature.config.internet;

import app.services2.ServicesViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class InternetPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ServicesViewState();
    }
}
