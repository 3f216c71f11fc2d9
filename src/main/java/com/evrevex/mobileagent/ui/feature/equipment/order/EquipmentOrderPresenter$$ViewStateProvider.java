/*
 * Supplies the presenter library with a new EquipmentOrderViewState, through which
 * EquipmentOrderPresenter sends its commands to the fragment.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order;

import app.equipment.EquipmentOrderViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class EquipmentOrderPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EquipmentOrderViewState();
    }
}
