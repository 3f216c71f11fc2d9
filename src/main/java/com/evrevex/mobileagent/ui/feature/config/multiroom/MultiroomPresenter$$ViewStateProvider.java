/*
 * Gives Moxy a new MultiroomViewState, the view state MultiroomPresenter's getViewState returns
 * for its commands.
 */
package com.evrevex.mobileagent.ui.feature.config.multiroom;

import multiroomview.MultiroomViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class MultiroomPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new MultiroomViewState();
    }
}
