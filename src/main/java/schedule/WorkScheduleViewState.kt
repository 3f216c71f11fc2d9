package schedule

import com.evrevex.mobileagent.ui.feature.statistics.work_schedule.WorkScheduleModel
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy

/** Replays the latest schedule to a view that attaches later. */
class WorkScheduleViewState : MvpViewState<WorkScheduleView>(), WorkScheduleView {
    override fun render(data: WorkScheduleModel) {
        val command = RenderCommand(data)
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) view.render(data)
        viewCommands.afterApply(command)
    }

    class RenderCommand(val data: WorkScheduleModel) : ViewCommand<WorkScheduleView>("render", AddToEndSingleStrategy::class.java) {
        override fun apply(view: WorkScheduleView) = view.render(data)
    }
}
