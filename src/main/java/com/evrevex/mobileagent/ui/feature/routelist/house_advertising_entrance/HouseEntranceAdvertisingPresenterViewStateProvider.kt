package com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance

import app.presenter.factories.HouseAdvertisingViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

// Moxy locates this provider by the presenter's class name plus "$$ViewStateProvider".
open class `HouseEntranceAdvertisingPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Each call returns a new HouseAdvertisingViewState, so no command history is shared between
     * presenter instances.
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        return HouseAdvertisingViewState()
    }
}
