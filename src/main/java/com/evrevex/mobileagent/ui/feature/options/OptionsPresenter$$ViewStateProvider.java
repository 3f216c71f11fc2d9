/*
 * Supplies the presenter with a new OptionsViewState, the object it uses to send commands to
 * OptionsView.
 */
package com.evrevex.mobileagent.ui.feature.options;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import options.OptionsViewState;

public class OptionsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new OptionsViewState();
    }
}
