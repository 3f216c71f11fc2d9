/*
 * Gives Moxy the view state for the installation intervals presenter, a new
 * InstallationIntervalsViewState on each call.
 */
package com.evrevex.mobileagent.ui.feature.installation_intervals

import app.ui.installation.InstallationIntervalsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `InstallationIntervalsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return InstallationIntervalsViewState()
    }
}
