/*
 * Supplies Moxy with a new EquipmentSearchResultsViewState for EquipmentSearchResultsPresenter.
 * Its getViewState() returns this object to send commands to the results fragment.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import v6.EquipmentSearchResultsViewState;

public class EquipmentSearchResultsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EquipmentSearchResultsViewState();
    }
}
