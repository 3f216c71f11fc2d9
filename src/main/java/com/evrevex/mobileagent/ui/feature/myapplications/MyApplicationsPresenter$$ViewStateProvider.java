/*
 * Gives Moxy a new StatusViewState for this presenter, so view commands pass through that state
 * before reaching the attached view.
 */
package com.evrevex.mobileagent.ui.feature.myapplications;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.myapplications.StatusViewState;

public class MyApplicationsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StatusViewState();
    }
}
