/*
 * Gives Moxy a new NumberTypeViewState on each call; NumberTypePresenter's getViewState() commands
 * reach the attached NumberTypeView through it.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.numbertype;

import numbertypes.NumberTypeViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class NumberTypePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new NumberTypeViewState();
    }
}
