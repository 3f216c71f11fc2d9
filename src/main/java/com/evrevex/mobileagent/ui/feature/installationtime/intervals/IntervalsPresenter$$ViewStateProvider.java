/*
 * Gives Moxy a new IntervalsViewState for IntervalsPresenter on each call, which relays view
 * commands to the fragment.
 */
package com.evrevex.mobileagent.ui.feature.installationtime.intervals;

import l7.IntervalsViewState;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class IntervalsPresenter$$ViewStateProvider extends moxy.ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new IntervalsViewState();
    }
}
