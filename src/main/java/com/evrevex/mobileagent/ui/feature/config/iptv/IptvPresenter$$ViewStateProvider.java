/*
 * Each call returns a new ServicesViewState, which Moxy uses as the IptvPresenter's view state.
 */
package com.evrevex.mobileagent.ui.feature.config.iptv;

import app.services3.ServicesViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class IptvPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ServicesViewState();
    }
}
