package schedule

import com.evrevex.mobileagent.ui.feature.statistics.work_schedule.WorkScheduleModel
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

/** The work schedule screen: the schedule's days and months. */
interface WorkScheduleView : MvpView {
    @AddToEndSingle
    fun render(data: WorkScheduleModel)
}
