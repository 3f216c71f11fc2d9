/*
 * Gives Moxy the view state of CourierServicePresenter, a new CourierViewState on each
 * getViewState call.
 */
package com.evrevex.mobileagent.ui.feature.delivery.courier_service

import app.courier.CourierViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CourierServicePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = CourierViewState()
}
