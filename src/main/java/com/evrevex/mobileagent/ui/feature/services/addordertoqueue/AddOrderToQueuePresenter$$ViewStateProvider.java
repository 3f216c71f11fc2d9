/*
 * Gives the MVP library a new AddOrderToQueueViewState for AddOrderToQueuePresenter; this is the
 * object getViewState returns to the presenter.
 */
package com.evrevex.mobileagent.ui.feature.services.addordertoqueue;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import p9.AddOrderToQueueViewState;

public class AddOrderToQueuePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AddOrderToQueueViewState();
    }
}
