package com.evrevex.mobileagent.ui.feature.delivery.pickup_points

import app.dispatch.RenmeRelViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy finds this by the presenter's name: the pickup points list's view state. */
class `PickupPointsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RenmeRelViewState()
}
