/*
 * Supplies Moxy with a new ConfigRootViewState, through which ConfigRootPresenter's getViewState
 * calls reach the attached view.
 */
package com.evrevex.mobileagent.ui.feature.config;

import app.config3.ConfigRootViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ConfigRootPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new ConfigRootViewState();
  }
}
