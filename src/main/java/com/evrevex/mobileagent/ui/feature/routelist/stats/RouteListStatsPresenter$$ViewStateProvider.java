/*
 * Supplies Moxy with a fresh RouteListStatsViewState for each statistics presenter.
 */
package com.evrevex.mobileagent.ui.feature.routelist.stats;

import routeliststats.RouteListStatsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class RouteListStatsPresenter$$ViewStateProvider extends ViewStateProvider
{
    public MvpViewState<? extends MvpView> getViewState()
    {
        return new RouteListStatsViewState();
    }
}
