/*
 * Gives Moxy a new ClientSearchViewState for ClientSearchPresenter; listeners reach it through
 * getViewState() and cast it to ClientSearchView.
 */
package com.evrevex.mobileagent.ui.feature.delivery.clientsearch;

import app.clientsearch.ClientSearchViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ClientSearchPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ClientSearchViewState();
    }
}
