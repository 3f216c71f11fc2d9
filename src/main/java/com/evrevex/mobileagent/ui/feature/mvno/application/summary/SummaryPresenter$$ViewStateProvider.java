/*
 * Gives Moxy the view state for SummaryPresenter: every getViewState call here returns a new
 * CreationViewState that records commands for the view.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.summary;

import app.mvno.summary.CreationViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SummaryPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CreationViewState();
    }
}
