/*
 * Gives Moxy a new EquipmentDesiredViewState each time getViewState is called, and that view state
 * carries EquipmentDesiredPresenter's commands to its view.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import app.equipment.view.EquipmentDesiredViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class EquipmentDesiredPresenter$$ViewStateProvider extends ViewStateProvider {
    public EquipmentDesiredPresenter$$ViewStateProvider() {
    }

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EquipmentDesiredViewState();
    }
}
