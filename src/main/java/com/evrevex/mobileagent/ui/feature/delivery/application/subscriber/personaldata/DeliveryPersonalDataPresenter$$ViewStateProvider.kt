/*
 * Gives Moxy the view state of DeliveryPersonalDataPresenter: each getViewState call returns a new
 * DeliveryPersonalDataViewState.
 */
package com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.personaldata

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.delivery.personaldata.DeliveryPersonalDataViewState

class `DeliveryPersonalDataPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = DeliveryPersonalDataViewState()
}
