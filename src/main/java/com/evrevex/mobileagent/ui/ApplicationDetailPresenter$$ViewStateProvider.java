/*
 * Supplies a NewAppDevicesReadyViewState as the presenter's view state, through which every
 * getViewState() call reaches the attached view.
 */
package com.evrevex.mobileagent.ui;

import app.ui.NewAppDevicesReadyViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ApplicationDetailPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new NewAppDevicesReadyViewState();
    }
}
