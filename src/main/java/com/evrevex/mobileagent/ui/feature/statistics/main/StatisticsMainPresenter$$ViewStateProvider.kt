/*
 * Gives Moxy a new StatisticsViewState each time it asks for the view state of the statistics main
 * presenter.
 */
package com.evrevex.mobileagent.ui.feature.statistics.main

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.statistics.StatisticsViewState

class `StatisticsMainPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> =
        StatisticsViewState()
}
