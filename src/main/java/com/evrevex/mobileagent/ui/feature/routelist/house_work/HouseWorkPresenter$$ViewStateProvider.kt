/*
 * Gives Moxy a new HouseWorkViewState on every getViewState call for HouseWorkPresenter.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_work

import housework.HouseWorkViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `HouseWorkPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return HouseWorkViewState()
    }
}
