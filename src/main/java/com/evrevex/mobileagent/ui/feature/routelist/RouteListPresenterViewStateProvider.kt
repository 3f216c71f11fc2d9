package com.evrevex.mobileagent.ui.feature.routelist

import app.presenter.RouteListViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy's view state provider for the route list presenter: a new RouteListViewState on each call.
 */
class `RouteListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RouteListViewState()
}
