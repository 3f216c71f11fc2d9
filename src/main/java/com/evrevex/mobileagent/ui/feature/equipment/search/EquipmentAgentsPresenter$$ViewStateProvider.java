/*
 * Supplies the view state Moxy pairs with the agents presenter, building a fresh
 * EquipmentAgentsViewState on every call.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import a7.EquipmentAgentsViewState;

public class EquipmentAgentsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EquipmentAgentsViewState();
    }
}
