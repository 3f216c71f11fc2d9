/*
 * Supplies Moxy with a new EquipmentSearchViewState for EquipmentSearchPresenter. Its
 * getViewState() returns this object, through which showParams and the open commands reach the
 * fragment.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import v6.EquipmentSearchViewState;

public class EquipmentSearchPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EquipmentSearchViewState();
    }
}
