/*
 * Gives Moxy a new DelayReasonsViewState for DelayReasonsPresenter on each call, which relays view
 * commands to the fragment.
 */
package com.evrevex.mobileagent.ui.feature.installationtime.delayreasons;

import k7.DelayReasonsViewState;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;

public class DelayReasonsPresenter$$ViewStateProvider extends moxy.ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DelayReasonsViewState();
    }
}
