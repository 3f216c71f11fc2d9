/*
 * Supplies Moxy with the view state for ChooseNewApplicationTypePresenter and returns a new
 * IptvViewState on each call.
 */
package com.evrevex.mobileagent.ui;

import app.ui.IptvViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ChooseNewApplicationTypePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new IptvViewState();
    }
}
