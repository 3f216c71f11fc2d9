/*
 * Gives Moxy a new ConnectionMethodViewState for ConnectionMethodPresenter each time getViewState
 * is called; the presenter's view commands go through that object.
 */
package com.evrevex.mobileagent.ui.feature.config.connectionmethod;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import connectionmethodview.ConnectionMethodViewState;

public class ConnectionMethodPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        ConnectionMethodViewState viewState = new ConnectionMethodViewState();
        return viewState;
    }
}
