/*
 * Supplies a new TariffsViewState each time the MVP library asks for the tariffs presenter's view
 * state.
 */
package com.evrevex.mobileagent.ui.feature.tariffs;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import tariffsmvp.TariffsViewState;

public class TariffsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TariffsViewState();
    }
}
