/*
 * Supplies Moxy with this presenter's view state; every getViewState call returns a new
 * CommentViewState instance.
 */
package com.evrevex.mobileagent.ui;

import app.ui.CommentViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class NewAppDevicesReadyPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new CommentViewState();
    }
}
