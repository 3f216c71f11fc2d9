/*
 * Supplies Moxy with a new SerialsSearchViewState whenever the view state for
 * EquipmentGuaranteePresenter is requested.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.adapters.SerialsSearchViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class EquipmentGuaranteePresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new SerialsSearchViewState();
	}
}
