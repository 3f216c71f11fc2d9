package com.evrevex.mobileagent.ui.feature.subscriptionservice.services;

import app.clientservice.ClientSearchViewState;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Moxy finds this by the presenter's name plus $$ViewStateProvider and takes the view state of
 * SolraLiaPresenter from it.
 */
public class SolraLiaPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        return new ClientSearchViewState();
    }
}
