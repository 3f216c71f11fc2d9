/*
 * Supplies Moxy with a new ServicesChooseViewState each time it asks this presenter's provider for
 * a view state.
 */
package com.evrevex.mobileagent.ui.feature.services.serviceschoose;

import app.ui.services.ServicesChooseViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ServicesChoosePresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ServicesChooseViewState();
	}
}
