package com.evrevex.mobileagent.ui.feature.active_sellers

import X2.RenmeRelViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Supplies the Moxy view state for RenmeRelView.
 */
open class `RenmeRelPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return RenmeRelViewState()
    }

}
