package com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment;

import equipment.EquipmentListViewState;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Moxy finds this by the presenter's name plus $$ViewStateProvider and takes the view state of
 * ConnectedEquipmentPresenter from it.
 */
public class ConnectedEquipmentPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        return new EquipmentListViewState();
    }
}
