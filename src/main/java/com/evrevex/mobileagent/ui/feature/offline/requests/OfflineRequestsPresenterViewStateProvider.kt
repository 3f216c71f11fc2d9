/*
 * Gives Moxy the OfflineRequestsViewState that holds and replays the commands sent to
 * OfflineRequestsView.
 */
package com.evrevex.mobileagent.ui.feature.offline.requests

import app.offline2.OfflineRequestsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OfflineRequestsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return OfflineRequestsViewState()
    }
}
