/*
 * Gives Moxy a new RouteListViewState each time a view state is requested for
 * RouteListLisPresenter.
 */
package com.evrevex.mobileagent.ui.feature.routelist.routelist_list

import app.routelist4.RouteListViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `RouteListLisPresenter$$ViewStateProvider` :
  ViewStateProvider() {
  override fun getViewState(): MvpViewState<out MvpView> {
    return RouteListViewState()
  }
}
