package com.evrevex.mobileagent.ui.feature.offline.order

import app.offline.order.OfflineOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the OfflineOrderViewState that buffers and replays view commands.
 */
class `OfflineOrderPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return OfflineOrderViewState()
    }
}
