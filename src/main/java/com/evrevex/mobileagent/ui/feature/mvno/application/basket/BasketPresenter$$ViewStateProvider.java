/*
 * Supplies Moxy with a new BasketViewState to record and replay commands sent to the basket view.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.basket;

import app.basket.BasketViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class BasketPresenter$$ViewStateProvider extends ViewStateProvider
{
	@Override
	public MvpViewState<? extends MvpView> getViewState()
	{
		return new BasketViewState();
	}
}
