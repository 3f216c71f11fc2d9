/*
 * Gives Moxy a new RenmeRelViewState on each getViewState call; the presenter's viewState commands
 * pass through it.
 */
package com.evrevex.mobileagent.ui.feature.active_sellers

import renmerel.ui.RenmeRelViewState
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
