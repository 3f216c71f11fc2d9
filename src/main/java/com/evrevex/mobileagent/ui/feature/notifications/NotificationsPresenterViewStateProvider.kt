/*
 * Gives Moxy the view state for NotificationsPresenter by returning a new NotificationsViewState
 * on each call. Moxy uses it to hold and replay view commands.
 */
package com.evrevex.mobileagent.ui.feature.notifications

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.notifications.NotificationsViewState

class `NotificationsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView?> {
        return NotificationsViewState()
    }
}
