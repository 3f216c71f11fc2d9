/*
 * Gives Moxy a new EquipmentListViewState2 to serve as EquipmentPresenter's view state.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import app.equipment.view.EquipmentListViewState2;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class EquipmentPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EquipmentListViewState2();
    }
}
