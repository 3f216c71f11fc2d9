/*
 * Gives Moxy the OfflineOrdersViewState that holds and replays the view commands of
 * OfflineOrdersPresenter.
 */
package com.evrevex.mobileagent.ui.feature.offline.orders

import app.offline.OfflineOrdersViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `OfflineOrdersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return OfflineOrdersViewState()
    }
}
