package com.evrevex.mobileagent.ui.feature.subscriptionservice.services;

import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.clientservice.ServicesViewState;

/**
 * Moxy finds this by the presenter's name plus $$ViewStateProvider and takes the view state of
 * CategoryServicesPresenter from it.
 */
public class CategoryServicesPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        return new ServicesViewState();
    }
}
