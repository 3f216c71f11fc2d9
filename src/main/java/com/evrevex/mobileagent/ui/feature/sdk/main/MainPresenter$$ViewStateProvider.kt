/*
 * Gives Moxy a new MainPresenterViewState on every request instead of sharing a single instance.
 */
package com.evrevex.mobileagent.ui.feature.sdk.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.sdk.main.MainPresenterViewState

open class `MainPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return MainPresenterViewState()
    }

}
