/*
 * Gives Moxy the view state of the house advertising screen: the concrete
 * HouseAdvertisingViewState, returned under the general MvpViewState type.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_advertising

import app.presenter.factories.HouseAdvertisingViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Предоставляет [MvpViewState] для [HouseAdvertisingPresenter]
 */
class `HouseAdvertisingPresenter$$ViewStateProvider` : ViewStateProvider() {
    /**
     * Переопределен для предоставления типизированного [MvpViewState]
     */
    override fun getViewState(): MvpViewState<out MvpView> {
        // A new instance on every call; the provider keeps none.
        return HouseAdvertisingViewState()
    }
}
