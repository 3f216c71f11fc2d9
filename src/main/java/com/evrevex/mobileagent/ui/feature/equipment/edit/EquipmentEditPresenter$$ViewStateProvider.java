/*
 * Supplies the view state Moxy pairs with the equipment edit presenter, building a fresh
 * EquipmentEditViewState on every call.
 */
package com.evrevex.mobileagent.ui.feature.equipment.edit;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import x6.EquipmentEditViewState;

public class EquipmentEditPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EquipmentEditViewState();
    }
}
