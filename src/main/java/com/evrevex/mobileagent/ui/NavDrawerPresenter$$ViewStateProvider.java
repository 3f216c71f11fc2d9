/*
 * Supplies Moxy with the view state of the nav drawer presenter, building a new NavDrawerViewState
 * on each call.
 */
package com.evrevex.mobileagent.ui;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.ui.NavDrawerViewState;

public class NavDrawerPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new NavDrawerViewState();
    }
}
