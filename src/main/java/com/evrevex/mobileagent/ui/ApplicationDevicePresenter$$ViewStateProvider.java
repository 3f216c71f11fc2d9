/*
 * Supplies Moxy with an ApplicationListViewState as the view state that ApplicationDevicePresenter
 * sends its view commands through.
 */
package com.evrevex.mobileagent.ui;

import app.ui.ApplicationListViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ApplicationDevicePresenter$$ViewStateProvider extends ViewStateProvider {
	@Override
	public MvpViewState<? extends MvpView> getViewState() {
		return new ApplicationListViewState();
	}
}
