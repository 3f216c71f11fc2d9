/*
 * Supplies Moxy with a new MyApplicationsViewState, the object through which the presenter's view
 * commands reach the attached view.
 */
package com.evrevex.mobileagent.ui.feature.mvno.my;

import app.mvno.applications.MyApplicationsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class MyApplicationsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MyApplicationsViewState();
    }

}
