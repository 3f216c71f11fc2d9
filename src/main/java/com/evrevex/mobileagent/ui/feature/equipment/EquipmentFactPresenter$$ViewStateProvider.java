/*
 * Supplies Moxy with a new EquipmentFactViewState for EquipmentFactPresenter. The presenter's
 * getViewState() returns this object, and it passes commands on to attached views.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import v6.EquipmentFactViewState;

public class EquipmentFactPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EquipmentFactViewState();
    }
}
