/*
 * Supplies Moxy with a new EquipmentSearchViewState2 for each ServiceEntitiesPresenter, which
 * routes its getViewState calls to the fragment.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.search;

import app.listeners.EquipmentSearchViewState2;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ServiceEntitiesPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new EquipmentSearchViewState2();
    }

}
