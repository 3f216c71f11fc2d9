/*
 * Gives Moxy a new SearchViewState for SimCardSearchPresenter; the presenter's getViewState calls
 * reach the view through that object.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.search;

import simsearch.SearchViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SimCardSearchPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override // moxy.ViewStateProvider
    public MvpViewState<? extends MvpView> getViewState() {
        return new SearchViewState();
    }
}
