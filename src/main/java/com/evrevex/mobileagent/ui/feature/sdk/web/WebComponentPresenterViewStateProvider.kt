/*
 * Supplies Moxy with a new WebComponentViewState each time getViewState is called.
 */
package com.evrevex.mobileagent.ui.feature.sdk.web

import app.webcomponent.WebComponentViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `WebComponentPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return WebComponentViewState()
    }
}
