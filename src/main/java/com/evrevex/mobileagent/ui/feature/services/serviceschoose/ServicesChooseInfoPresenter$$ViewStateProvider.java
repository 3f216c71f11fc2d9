package com.evrevex.mobileagent.ui.feature.services.serviceschoose;

import app.ui.services.ServicesListViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives the info presenter a new ServicesListViewState whenever its view state is requested.
 */
public class ServicesChooseInfoPresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ServicesListViewState();
	}
}
