package com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.delivery.pickup.PickupPointsMapViewState

// Moxy looks this class up by its name
class `PickupPointsMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Builds a new view state on every call.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return PickupPointsMapViewState()
    }
}
