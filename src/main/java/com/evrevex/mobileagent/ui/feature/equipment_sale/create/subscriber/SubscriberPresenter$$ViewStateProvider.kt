package com.evrevex.mobileagent.ui.feature.equipment_sale.create.subscriber

import app.subscriber.SubscriberViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the SubscriberViewState that holds the new sale's subscriber tab commands.
 */
class `SubscriberPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SubscriberViewState()
    }
}
