/*
 * Supplies Moxy with a new DepartmentsViewState, the object that DepartmentsPresenter's
 * getViewState calls go through.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.departments;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.departments.DepartmentsViewState;

public class DepartmentsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DepartmentsViewState();
    }
}
