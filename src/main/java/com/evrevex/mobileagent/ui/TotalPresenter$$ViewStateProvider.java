/*
 * Supplies TotalPresenter's view state: each getViewState call returns a new ApplicationViewState.
 */
package com.evrevex.mobileagent.ui;

import app.ui.ApplicationViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class TotalPresenter$$ViewStateProvider extends ViewStateProvider {

	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ApplicationViewState();
	}

}
