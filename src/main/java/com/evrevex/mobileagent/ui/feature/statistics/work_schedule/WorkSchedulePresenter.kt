/*
 * Loads a worker's territory plan and the territory dictionary, then renders that plan's month as
 * coloured calendar days. onFirstViewAttach first loads worker data. Only on success does it run
 * TerritoryRequestAction for workerId, and it zips that result with the dictionary load.
 * showSchedule runs on the UI thread. It keys the plan's schedule by UTC date and looks up each
 * day's state in the dictionary's workday states. It then renders a model whose start and end
 * month are both the month of the plan's today. When the task faults, it only logs, and the view
 * receives nothing.
 */
package com.evrevex.mobileagent.ui.feature.statistics.work_schedule

import android.util.Log
import app.routelist6.TerritoryRequestAction
import app.routelist6.UserInteractorHolder
import bolts.Task
import com.evrevex.mobileagent.io.model.routelist.getColorResId
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryPlanWithWorker
import com.evrevex.mobileagent.io.model.routelist.report.getDayState
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset
import org.javatuples.Pair
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.TaskUtils
import app.routelist7.TerritoryDictRepository
import moxy.InjectViewState
import schedule.WorkScheduleView

@InjectViewState
class WorkSchedulePresenter(
    val achievementsInteractor: UserInteractorHolder,
    val dictionaryRepository: TerritoryDictRepository,
    val workScheduleDataMapper: WorkScheduleDataMapper,
    val workerId: String
) : BasePresenter<WorkScheduleView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        val interactor = achievementsInteractor
        // onSuccessTask skips the territory request when loading worker data fails, and passes
        // that failure down the chain.
        val scheduleTask = interactor.userInteractor.getWorkerData()
            .onSuccessTask(TerritoryRequestAction(interactor, true, workerId))
        // showSchedule reads the zipped result as a Pair, with the plan in value0 and the
        // dictionary in value1.
        TaskUtils.zip2(scheduleTask, dictionaryRepository.loadTerritoryDict())
            .continueWith(::showSchedule, Task.UI_THREAD_EXECUTOR, null)
    }

    /** The schedule's days of the plan's month, each coloured by its state (the fact for past days). */
    fun showSchedule(task: Task<Pair<TerritoryPlanWithWorker, TerritoryDict>>) {
        if (!task.isFaulted) {
            val territoryPlan = task.result.value0.territoryPlan
            val dict = task.result.value1
            val days = LinkedHashMap<LocalDate, WorkScheduleModel.Day>()
            // The month comes from today's epoch millis read in UTC; for example, 86_400_000 ms
            // gives 1970-01-02, so the month is 1970-01.
            val month = YearMonth.from(
                    Instant.ofEpochMilli(territoryPlan.today!!.date!!).atZone(ZoneOffset.UTC).toLocalDate()
            )
            // Schedule days keyed by their UTC calendar date
            val scheduleByDate = (territoryPlan.schedule ?: emptyList()).associateBy { scheduleDay ->
                Instant.ofEpochMilli(scheduleDay.date!!).atZone(ZoneOffset.UTC).toLocalDate()
            }
            // associateBy keeps the last entry when two schedule days share a date. days follows
            // the schedule's order because both maps are linked.
            for ((date, scheduleDay) in scheduleByDate) {
                // If the dictionary has no workday states or no entry for the day's state, the
                // colour is null, and the binder draws no border.
                val state = dict.workdayStates?.get(scheduleDay.getDayState(territoryPlan.today!!.date!!))
                days[date] = WorkScheduleModel.Day(date, state?.itemType?.getColorResId())
            }
            // Days outside the month stay in the map, but the binder colours only cells that are
            // dates of the shown month.
            viewState.render(WorkScheduleModel(days, month, month))
        } else {
            // Failure is only logged; nothing is sent to the view.
            Log.e("WorkSchedulePresenter", "Failed to load work schedule", task.error)
        }
    }

    /**
     * Builds a presenter for one worker; the fragment takes it from the app component and passes
     * the worker_id argument.
     */
    interface Factory {
        fun create(workerId: String): WorkSchedulePresenter
    }
}
