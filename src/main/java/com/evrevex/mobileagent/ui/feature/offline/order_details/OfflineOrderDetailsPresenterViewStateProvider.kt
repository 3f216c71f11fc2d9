/*
 * Supplies the Moxy view state that the presenter's viewState commands go through.
 */
package com.evrevex.mobileagent.ui.feature.offline.order_details

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.offline.orderdetails.OfflineOrderDetailsViewState

class `OfflineOrderDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
            OfflineOrderDetailsViewState()
}
