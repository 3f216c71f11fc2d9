/*
 * Gives Moxy a new LinkedOrdersViewState on each call; the presenter's view commands pass through
 * it before they reach LinkedOrdersFragment.
 */
package com.evrevex.mobileagent.ui.feature.services.linkedorders;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import linkedordersview.LinkedOrdersViewState;

public class LinkedOrdersPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override // moxy.ViewStateProvider
    public MvpViewState<? extends MvpView> getViewState() {
        return new LinkedOrdersViewState();
    }
}
