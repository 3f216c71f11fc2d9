package com.evrevex.mobileagent.ui.feature.subscriptionservice.equipment;

import equipment.EquipmentViewState;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Moxy finds this by the presenter's name plus $$ViewStateProvider and takes the view state of
 * ConnectedEquipmentDetailPresenter from it.
 */
public class ConnectedEquipmentDetailPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState getViewState() {
        return new EquipmentViewState();
    }
}
