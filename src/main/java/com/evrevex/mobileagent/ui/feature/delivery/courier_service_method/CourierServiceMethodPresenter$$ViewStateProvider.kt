/*
 * Supplies Moxy with the view state for the courier service method presenter, creating a new
 * CourierServiceMethodViewState on every call.
 */
package com.evrevex.mobileagent.ui.feature.delivery.courier_service_method

import courierservice.CourierServiceMethodViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CourierServiceMethodPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return CourierServiceMethodViewState()
    }
}
