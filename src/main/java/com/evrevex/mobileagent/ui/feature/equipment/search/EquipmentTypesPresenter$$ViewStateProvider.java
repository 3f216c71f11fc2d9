/*
 * Supplies Moxy with the view state for EquipmentTypesPresenter; each call returns a new
 * EquipmentTypesViewState.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import equipmenttypesview.EquipmentTypesViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class EquipmentTypesPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EquipmentTypesViewState();
    }
}
