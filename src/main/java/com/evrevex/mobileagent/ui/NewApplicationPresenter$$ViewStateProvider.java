/*
 * Gives Moxy a DataViewState as the view state of NewApplicationPresenter, so view commands go
 * through it.
 */
package com.evrevex.mobileagent.ui;

import app.ui.DataViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class NewApplicationPresenter$$ViewStateProvider extends ViewStateProvider {
    /**
     * {@inheritDoc}
     */
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DataViewState();
    }
}
