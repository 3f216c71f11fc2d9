/*
 * Supplies a ServicesViewState for SolraLiaPresenter, so its getViewState calls pass through that
 * state to the fragment.
 */
package com.evrevex.mobileagent.ui.feature.services.solralia;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import services.view.ServicesViewState;

public class SolraLiaPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new ServicesViewState();
  }
}
