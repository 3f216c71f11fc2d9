/*
 * Gives Moxy a new LinkedOrdersDetailViewState whenever it asks for the view state of the detail
 * presenter.
 */
package com.evrevex.mobileagent.ui.feature.services.linkedordersdetail;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import linkedorders.LinkedOrdersDetailViewState;

public class LinkedOrdersDetailPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new LinkedOrdersDetailViewState();
    }
}
