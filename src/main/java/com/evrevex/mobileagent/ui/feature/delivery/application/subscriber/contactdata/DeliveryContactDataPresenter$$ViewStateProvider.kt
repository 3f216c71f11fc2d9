/*
 * Gives Moxy the view state of DeliveryContactDataPresenter, a new DeliveryContactDataViewState on
 * each getViewState call.
 */
package com.evrevex.mobileagent.ui.feature.delivery.application.subscriber.contactdata

import contactview.DeliveryContactDataViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `DeliveryContactDataPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = DeliveryContactDataViewState()
}
