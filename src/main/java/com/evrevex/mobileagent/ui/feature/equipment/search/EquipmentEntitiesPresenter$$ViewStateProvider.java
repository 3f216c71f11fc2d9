/*
 * Supplies Moxy with a new SearchViewState whenever the view state for EquipmentEntitiesPresenter
 * is requested.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.adapters.SearchViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class EquipmentEntitiesPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new SearchViewState();
	}
}
