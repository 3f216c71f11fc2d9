package com.evrevex.mobileagent.ui.feature.delivery.orgs_takeaway;

import app.takeaway.TakeAwayOrgsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/** Gives Moxy a new TakeAwayOrgsViewState for each TakeAwayOrgsPresenter. */
public class TakeAwayOrgsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TakeAwayOrgsViewState();
    }
}
