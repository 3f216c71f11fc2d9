/*
 * Supplies Moxy with a new ConfigRootViewState to record and replay commands sent to the
 * configuration view.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config;

import app.mvno.config.ConfigRootViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ConfigRootPresenter$$ViewStateProvider extends ViewStateProvider
{
	@Override
	public MvpViewState<? extends MvpView> getViewState()
	{
		return new ConfigRootViewState();
	}
}
