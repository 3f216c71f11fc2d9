package com.evrevex.mobileagent.ui.feature.statistics.achievements.agent

import app.achievements.AchievementsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/** Moxy's view state provider of AchievementsAgentPresenter: a new AchievementsViewState each call. */
class `AchievementsAgentPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> = AchievementsViewState()
}
