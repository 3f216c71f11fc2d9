/*
 * Supplies Moxy with the help presenter's view state, a new instance of the aliased HelpViewState
 * on each call.
 */
package com.evrevex.mobileagent.ui.feature.help

import app.help.DataViewState as HelpViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `HelpPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return HelpViewState()
    }
}
