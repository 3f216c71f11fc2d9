/*
 * Supplies Moxy with a new HouseInfoViewState each time the view state for HouseInfoPresenter is
 * requested.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_info

import app.ui.houseinfo.HouseInfoViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `HouseInfoPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> = HouseInfoViewState()

}
