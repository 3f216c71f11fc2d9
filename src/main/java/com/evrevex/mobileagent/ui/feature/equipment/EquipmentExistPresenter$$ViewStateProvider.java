/*
 * Gives Moxy a new EquipmentExistViewState for EquipmentExistPresenter; the presenter's
 * getViewState calls go through it.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import v6.EquipmentExistViewState;

public class EquipmentExistPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EquipmentExistViewState();
    }
}
