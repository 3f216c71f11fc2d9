/*
 * Gives the Moxy framework a new RouteListMapViewState as the view state of RouteListMapPresenter.
 */
package com.evrevex.mobileagent.ui.feature.routelist.routelist_map

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import routelist.RouteListMapViewState

class `RouteListMapPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RouteListMapViewState()
}
