/*
 * Supplies Moxy with a new HouseStatsViewState for the presenter, which keeps view commands and
 * replays them to attached views.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_stats;

import app.routelist.housestats.HouseStatsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class HouseStatsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new HouseStatsViewState();
    }
}
