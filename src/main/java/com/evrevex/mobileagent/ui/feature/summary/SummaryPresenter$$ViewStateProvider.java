/*
 * Returns a new SummaryViewState on each call; Moxy uses it as SummaryPresenter's view state, so
 * getViewState commands reach the view through it.
 */
package com.evrevex.mobileagent.ui.feature.summary;

import app.mappers.SummaryViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SummaryPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SummaryViewState();
    }
}
