/*
 * Supplies Moxy with a new EquipmentSearchViewState for each EquipmentEntitiesPresenter, and the
 * presenter's getViewState calls pass through it to the fragment.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.search;

import app.listeners.EquipmentSearchViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class EquipmentEntitiesPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EquipmentSearchViewState();
    }

}
