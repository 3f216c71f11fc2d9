/*
 * Gives Moxy a new QuaviLiaViewState whenever it asks for this presenter's view state.
 */
package com.evrevex.mobileagent.ui.feature.quavilia;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import app.quavilia.QuaviLiaViewState;

public class QuaviLiaPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new QuaviLiaViewState();
    }
}
