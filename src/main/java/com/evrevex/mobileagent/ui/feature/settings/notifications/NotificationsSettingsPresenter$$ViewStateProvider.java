package com.evrevex.mobileagent.ui.feature.settings.notifications;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import notifications.DataViewState;

/**
 * Gives the notification settings presenter a new DataViewState whenever its view state is
 * requested.
 */
public class NotificationsSettingsPresenter$$ViewStateProvider extends ViewStateProvider {
  @Override
  public MvpViewState<? extends MvpView> getViewState() {
    return new DataViewState();
  }
}
