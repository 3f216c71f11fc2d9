/*
 * Gives Moxy the view state for ServiceChoosePresenter: a fresh ClientInfoViewState, through which
 * the presenter's view calls pass.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose;

import app.tasks.ClientInfoViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ServiceChoosePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ClientInfoViewState();
    }
}
