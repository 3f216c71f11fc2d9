/*
 * Gives Moxy a fresh DataViewState for the presenter; view commands pass through it before
 * reaching the fragment.
 */
package com.evrevex.mobileagent.ui.feature.config.gsm;

import app.config.gsm.DataViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class MvnoClientTypePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DataViewState();
    }
}
