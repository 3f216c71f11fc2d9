/*
 * Gives TariffsPresenter its view state: each getViewState call creates a new TariffsViewState
 * instance.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.tariffs;

import tariffsview.TariffsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class TariffsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TariffsViewState();
    }
}
