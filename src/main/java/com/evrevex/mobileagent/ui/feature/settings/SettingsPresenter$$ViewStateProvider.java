/*
 * Gives Moxy a new SettingsViewState for SettingsPresenter each time getViewState is called.
 */
package com.evrevex.mobileagent.ui.feature.settings;

import settings.SettingsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SettingsPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new SettingsViewState();
  }
}
