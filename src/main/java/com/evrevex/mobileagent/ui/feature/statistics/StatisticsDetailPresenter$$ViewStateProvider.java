/*
 * Supplies a fresh SummaryViewState to StatisticsDetailPresenter; the presenter's getViewState
 * calls reach the SummaryView through this object.
 */
package com.evrevex.mobileagent.ui.feature.statistics;

import app.statistics.presentation.SummaryViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class StatisticsDetailPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SummaryViewState();
    }
}
