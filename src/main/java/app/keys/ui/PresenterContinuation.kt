package app.keys.ui

import bolts.Task
import bolts.Continuation
import app.ui.holders.AlertItemHolder
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import com.evrevex.mobileagent.io.model.LocalRequest
import com.evrevex.mobileagent.io.model.routelist.getColorResId
import com.evrevex.mobileagent.io.model.routelist.local.HouseCard
import com.evrevex.mobileagent.io.model.routelist.local.HouseCardLocal
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryPlanWithWorker
import com.evrevex.mobileagent.io.model.routelist.report.getDayState
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.ui.feature.keys.KeysPresenter
import com.evrevex.mobileagent.ui.feature.offline.requests.OfflineRequestsPresenter
import com.evrevex.mobileagent.ui.feature.statistics.work_schedule.WorkScheduleModel
import com.evrevex.mobileagent.ui.feature.statistics.work_schedule.WorkSchedulePresenter
import com.evrevex.mobileagent.util.JsonStringUtils
import org.javatuples.Pair
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset

/**
 * kind picks the presenter: 0 KeysPresenter, 1 WorkSchedulePresenter, anything else
 * OfflineRequestsPresenter. Any other presenter type fails the cast with ClassCastException.
 */
class PresenterContinuation(private val presenter: BasePresenter, private val kind: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            // Keys are reloaded whether or not the task failed.
            0 -> {
                (presenter as KeysPresenter).loadKeys(true)
            }
            1 -> {
                // A failed task shows nothing in this branch.
                if (!task.isFailed) {
                    val presenter1 = presenter as WorkSchedulePresenter
                    val viewState = presenter1.viewState
                    // The result must be a Pair of TerritoryPlanWithWorker and TerritoryDict.
                    val territoryPlan = ((task.result as Pair<*, *>).value0 as TerritoryPlanWithWorker).territoryPlan
                    val dict = (task.result as Pair<*, *>).value1 as TerritoryDict
                    val days = LinkedHashMap<LocalDate, WorkScheduleModel.Day>()
                    // The month comes from today's UTC date and serves as both bounds of the
                    // model.
                    val month = YearMonth.from(
                            Instant.ofEpochMilli(territoryPlan.today!!.date!!).atZone(ZoneOffset.UTC).toLocalDate()
                    )
                    // Schedule days keyed by their UTC calendar date
                    val scheduleByDate = (territoryPlan.schedule ?: emptyList()).associateBy { scheduleDay ->
                        Instant.ofEpochMilli(scheduleDay.date!!).atZone(ZoneOffset.UTC).toLocalDate()
                    }
                    // When two entries share a UTC date, associateBy keeps the last one. Schedule
                    // order carries through to days.
                    for ((date, scheduleDay) in scheduleByDate) {
                        // A day state with no entry in the dictionary leaves the day without a
                        // colour.
                        val state = dict.workdayStates?.get(scheduleDay.getDayState(territoryPlan.today!!.date!!))
                        days[date] = WorkScheduleModel.Day(date, state?.itemType?.getColorResId())
                    }
                    viewState.showModel(WorkScheduleModel(days, month, month))
                }
            }
            else -> (presenter as OfflineRequestsPresenter).showRequests(task)
        }
        // Always returns null.
        return null
    }
}
