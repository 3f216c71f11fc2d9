/*
 * Supplies Moxy with a new DeliveryPeriodViewState to hold the commands sent to
 * DeliveryPeriodView.
 */
package com.evrevex.mobileagent.ui.feature.delivery.application.period

import app.delivery.period.DeliveryPeriodViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DeliveryPeriodPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return DeliveryPeriodViewState()
    }
}
