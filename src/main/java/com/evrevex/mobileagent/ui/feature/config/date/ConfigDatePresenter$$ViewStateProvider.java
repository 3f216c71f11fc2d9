/*
 * Supplies a new ApplicationViewState as the view state through which ConfigDatePresenter's
 * getViewState() calls reach the view.
 */
package com.evrevex.mobileagent.ui.feature.config.date;

import app.config.view.ApplicationViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ConfigDatePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ApplicationViewState();
    }
}
