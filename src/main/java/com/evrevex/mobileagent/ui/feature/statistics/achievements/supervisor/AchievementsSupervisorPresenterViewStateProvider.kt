/*
 * Gives Moxy a new AchievementsSupervisorViewState whenever it asks for this presenter's view
 * state.
 */
package com.evrevex.mobileagent.ui.feature.statistics.achievements.supervisor

import app.achievements2.AchievementsSupervisorViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `AchievementsSupervisorPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AchievementsSupervisorViewState()
}
