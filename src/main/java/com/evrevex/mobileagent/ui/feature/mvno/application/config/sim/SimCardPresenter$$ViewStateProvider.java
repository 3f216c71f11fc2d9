/*
 * Gives Moxy a new SimCardViewState on each call; the view state records the presenter's commands
 * and replays them to attached views.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim;

import app.simcard.SimCardViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SimCardPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SimCardViewState();
    }
}
