/*
 * Gives Moxy a new WorkScheduleViewState each time it asks for the view state of the work schedule
 * presenter.
 */
package com.evrevex.mobileagent.ui.feature.statistics.work_schedule

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import schedule.WorkScheduleViewState

class `WorkSchedulePresenter$$ViewStateProvider` : ViewStateProvider() {

	override fun getViewState(): MvpViewState<out MvpView> =
		WorkScheduleViewState()
}
