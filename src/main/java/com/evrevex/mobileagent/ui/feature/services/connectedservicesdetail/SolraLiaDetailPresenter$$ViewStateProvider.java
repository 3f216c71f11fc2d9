/*
 * Supplies a ServicesDetailViewState for SolraLiaDetailPresenter, so its showService calls pass
 * through that state to the attached view.
 */
package com.evrevex.mobileagent.ui.feature.services.connectedservicesdetail;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import servicesdetail.ServicesDetailViewState;

public class SolraLiaDetailPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new ServicesDetailViewState();
  }
}
