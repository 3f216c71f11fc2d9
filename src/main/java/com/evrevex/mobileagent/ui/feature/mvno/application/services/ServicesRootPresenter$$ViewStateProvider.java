/*
 * Gives Moxy the view state for ServicesRootPresenter; each call returns a new
 * ServicesRootViewState.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services;

import app.mvno.services.ServicesRootViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ServicesRootPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ServicesRootViewState();
    }
}
