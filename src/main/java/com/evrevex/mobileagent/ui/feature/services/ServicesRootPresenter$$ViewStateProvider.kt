/*
 * Gives Moxy the RootViewState that ServicesRootPresenter's viewState calls go through; each call
 * creates a new one.
 */
package com.evrevex.mobileagent.ui.feature.services

import app.services.root.RootViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ServicesRootPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = RootViewState()
}
