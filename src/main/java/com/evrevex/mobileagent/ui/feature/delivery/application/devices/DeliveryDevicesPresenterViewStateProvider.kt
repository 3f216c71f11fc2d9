package com.evrevex.mobileagent.ui.feature.delivery.application.devices

import app.delivery.view.DeliveryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy a new DeliveryViewState each time it asks for one; Moxy finds it by this name.
 */
class `DeliveryDevicesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return DeliveryViewState()
    }
}
