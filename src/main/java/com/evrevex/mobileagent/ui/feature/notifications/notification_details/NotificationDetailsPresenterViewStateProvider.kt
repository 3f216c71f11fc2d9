package com.evrevex.mobileagent.ui.feature.notifications.notification_details

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds this by the presenter's name plus $$ViewStateProvider. */
class `NotificationDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return NotificationDetailsViewState()
    }
}
