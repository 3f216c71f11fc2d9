/*
 * Supplies Moxy with a new ApplicationViewState for NewApplicationPresenter; the view state relays
 * view commands such as showData to the attached view.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application;

import app.ui.application.ApplicationViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class NewApplicationPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ApplicationViewState();
    }

}
