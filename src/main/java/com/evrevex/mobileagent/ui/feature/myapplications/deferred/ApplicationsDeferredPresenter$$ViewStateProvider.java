/*
 * Gives Moxy a new DeferredApplicationsViewState, through which the presenter's view commands
 * reach the fragment.
 */
package com.evrevex.mobileagent.ui.feature.myapplications.deferred;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.talveren.DeferredApplicationsViewState;

public class ApplicationsDeferredPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DeferredApplicationsViewState();
    }
}
