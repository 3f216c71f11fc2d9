/*
 * Gives Moxy a new DeviceSearchViewState as the view state of EquipmentSerialsPresenter, through
 * which its getViewState() calls go.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.adapters.DeviceSearchViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class EquipmentSerialsPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DeviceSearchViewState();
    }

}
