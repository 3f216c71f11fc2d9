/*
 * Gives Moxy the ClientTypeViewState that GsmPresenter uses as its view state, through which its
 * commands reach GsmFragment.
 */
package com.evrevex.mobileagent.ui.feature.config.gsm;

import app.config.gsm.ClientTypeViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class GsmPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new ClientTypeViewState();
  }
}
