/*
 * Supplies Moxy with a new EquipmentSearchViewState whenever the view state for
 * LorvoLiaActionsPresenter is requested.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.adapters.EquipmentSearchViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class LorvoLiaActionsPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new EquipmentSearchViewState();
	}
}
