/*
 * Supplies a fresh StatisticsViewState to StatisticsPresenter; its getViewState calls reach the
 * StatisticsView through this object.
 */
package com.evrevex.mobileagent.ui.feature.statistics;

import app.statistics.presentation.StatisticsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class StatisticsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new StatisticsViewState();
    }
}
