package com.evrevex.mobileagent.ui.feature.routelist.routelist_free

import app.routelist3.RouteListViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy's view state provider for the free route list presenter: a new RouteListViewState on each
 * call.
 */
class `RouteListFreePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RouteListViewState()
}
