/*
 * Supplies the view state Moxy pairs with the models presenter, building a fresh
 * EquipmentModelsViewState on every call.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import a7.EquipmentModelsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class EquipmentModelsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EquipmentModelsViewState();
    }
}
