/*
 * Returns a new EquipmentAddViewState on each getViewState call, giving Moxy the view state object
 * for this presenter.
 */
package com.evrevex.mobileagent.ui.feature.equipment.add;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import w6.EquipmentAddViewState;

public class EquipmentAddPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EquipmentAddViewState();
    }
}
