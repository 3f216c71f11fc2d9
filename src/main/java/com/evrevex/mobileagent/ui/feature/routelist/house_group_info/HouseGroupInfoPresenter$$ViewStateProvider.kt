package com.evrevex.mobileagent.ui.feature.routelist.house_group_info

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy calls this for the presenter's view state, and each call returns a new
 * HouseGroupInfoViewCommands.
 */
class `HouseGroupInfoPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return HouseGroupInfoViewCommands()
    }
}
