package com.evrevex.mobileagent.ui.feature.user;

import app.ui.bindings.UserViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

/**
 * Gives the profile presenter a new UserViewState whenever its view state is requested.
 */
public class UserInfoPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new UserViewState();
  }
}
