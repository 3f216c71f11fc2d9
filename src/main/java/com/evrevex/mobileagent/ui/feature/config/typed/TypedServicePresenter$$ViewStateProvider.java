package com.evrevex.mobileagent.ui.feature.config.typed;

import app.service.config2.TypedServiceViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives Moxy the view state that records TypedServiceView commands and replays them to re-attached
 * views.
 */
public class TypedServicePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TypedServiceViewState();
    }
}
