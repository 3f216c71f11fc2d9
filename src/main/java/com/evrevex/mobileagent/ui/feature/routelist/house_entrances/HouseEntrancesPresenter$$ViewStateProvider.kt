package com.evrevex.mobileagent.ui.feature.routelist.house_entrances

import entrances.HouseEntrancesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the view state of [HouseEntrancesPresenter]: a new one each call.
 */
class `HouseEntrancesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = HouseEntrancesViewState()
}
