/*
 * Builds the achievements screen for one worker. It loads the worker data, then that worker's
 * territory plan, and combines it with the territory dictionary. Once both are loaded on the UI
 * thread, the result goes into AchievementsAgentState. renderState rebuilds the whole item list
 * from that state for its selected period: a date header, period tabs, plan-versus-fact bars for
 * orders and connections, and territory-work bars. Supervisors get extra or differently built
 * bars. Both plan and dict must be present before renderState runs, because it dereferences them
 * with !!.
 */
package com.evrevex.mobileagent.ui.feature.statistics.achievements.agent

import achievements.AchievementsAgentDataMapper
import app.achievements.AchievementsModel
import app.achievements.AchievementsView
import app.ui2.ActionItem
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryPlanWithWorker
import com.evrevex.mobileagent.io.model.routelist.report.workingDaysCount
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.zip2
import core.BarModelFactory
import app.ui.holders.AlertItemHolder
import app.ui.holders.TabLayoutViewHolder
import app.ui.item.BaseItem
import app.ui.item.GenericValueItem
import labels.PeriodLabels
import moxy.InjectViewState
import app.navigation.MainNavigator
import numbers.NumberUtils
import app.ui.adapter.Period
import app.routelist7.TerritoryDictRepository
import app.concurrent.AppContextHolder
import app.routelist6.TerritoryRequestAction
import app.routelist6.UserInteractorHolder
import bolts.Task
import app.ui.ErrorMessageResolver
import com.google.android.gms.internal.measurement.Z6_2

@InjectViewState
class AchievementsAgentPresenter(
    val resourceProvider: AppContextHolder,
    val router: MainNavigator,
    val errorMessageFactory: ErrorMessageResolver,
    private val dictionaryRepository: TerritoryDictRepository,
    private val achievementsInteractor: UserInteractorHolder,
    private val achievementsAgentDataMapper: AchievementsAgentDataMapper,
    val workerId: String
) : BasePresenter<AchievementsView>() {

    /**
     * Starts with no plan, no dict and the Day period. renderState must only run after
     * onDataLoaded has filled both.
     */
    var state: AchievementsAgentState = AchievementsAgentState()

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.showLoading()
        // In bolts, onSuccessTask skips the territory request when workerData faults and carries
        // the fault on. The pair from zip2 then reaches onDataLoaded on the main thread.
        achievementsInteractor.userInteractor.workerData
            .onSuccessTask(TerritoryRequestAction(achievementsInteractor, false, workerId))
            .zip2(dictionaryRepository.loadTerritoryDict())
            .continueWith(::onDataLoaded, Task.UI_THREAD_EXECUTOR, null)
    }

    private fun onDataLoaded(task: Task<Pair<TerritoryPlanWithWorker?, TerritoryDict?>>) {
        if (task.isFaulted) {
            // The resolved message and the raw error are passed to showError together.
            val error = Z6_2(errorMessageFactory.create(task.error), task.error)
            viewState.showError(error)
            return
        }

        // checkNotNull throws IllegalStateException if the result or either half of the pair is
        // null.
        val (territoryPlan, dict) = checkNotNull(task.result)

        // copy keeps the currently selected period and replaces only the loaded data.
        renderState(
            state.copy(
                territoryPlanWithWorker = checkNotNull(territoryPlan),
                dict = checkNotNull(dict)
            )
        )
    }

    fun renderState(state: AchievementsAgentState) {
        // The state is stored before rendering, so later calls can build on it with copy.
        this.state = state
        val territoryPlanWithWorker = state.territoryPlanWithWorker!!
        val dict = state.dict!!
        val period = state.period
        val context = achievementsAgentDataMapper.context
        val user = territoryPlanWithWorker.user
        val territoryPlan = territoryPlanWithWorker.territoryPlan
        val items = ArrayList<BaseItem>()

        // Name of today's workday state, if today is in the schedule
        val date = territoryPlan.today?.date
        // Each step may yield null: no today entry, no schedule day, no dict states, or no state
        // for dayPlanState. In any of these cases the header has no suffix.
        val itemName = date
            ?.let { territoryPlan.getScheduleDay(it) }
            ?.let { scheduleDay -> dict.workdayStates?.get(scheduleDay.dayPlanState) }
            ?.itemType
            ?.itemName
        val dateText = DateUtils.format(date, DateUtils.DATE_FORMAT)
        // An item name "X" adds " (X)" after the date, and null adds nothing.
        val dayStateText = itemName?.let { " ($it)" } ?: ""
        items += GenericValueItem(7, AlertItemHolder.AlertModel("Сегодня - " + dateText + dayStateText, 0))
        items += GenericValueItem(1, ActionItem(context.getString(2131821683), 2131230903), *intArrayOf(1))
        items += GenericValueItem(4, "Выполнение целей")
        // Tabs keep the fixed order Day, Week, Month, and only the one equal to the current period
        // is marked selected.
        val tabs = listOf(Period.Day, Period.Week, Period.Month).map {
            TabLayoutViewHolder.TabLayoutModel.TabModel(it.id, context.getString(PeriodLabels.titleRes(it)), it == period)
        }
        items += GenericValueItem(8, TabLayoutViewHolder.TabLayoutModel(tabs))

        val periodPlan = territoryPlan.getPeriodPlan(period)
        // Without a plan for the period, a single placeholder text replaces all the bar sections.
        if (periodPlan == null) {
            items += GenericValueItem(2, "Нет данных за выбранный период")
        } else {
            items += GenericValueItem(3, "Заявки")
            // Each entry becomes one bar built from its name, plan and fact.
            val serviceOrders = territoryPlan.getServiceOrders(dict, period).map { item ->
                BarModelFactory.create(context, item.name, item.plan, item.fact, true)
            }
            items += GenericValueItem(9, serviceOrders, *intArrayOf(200, 1000))

            items += GenericValueItem(3, "Подключения")
            val serviceConnections = territoryPlan.getServiceConnections(dict, period).map { item ->
                BarModelFactory.create(context, item.name, item.plan, item.fact, true)
            }
            items += GenericValueItem(9, serviceConnections, *intArrayOf(201, 1000))

            // The forecast appears only for supervisors on week or month. Conversion appears for
            // any user on those periods when getConversion returns non-null.
            if (period == Period.Week || period == Period.Month) {
                if (user.saType == WorkerInfo.SaType.SUPERVISOR) {
                    items += GenericValueItem(3, "Прогноз")
                    val serviceForecast = territoryPlan.getServiceForecast(dict, period).map { item ->
                        BarModelFactory.create(context, item.name, item.plan, item.fact, true)
                    }
                    items += GenericValueItem(9, serviceForecast, *intArrayOf(204))
                }
                val conversion = territoryPlan.getConversion(dict, period, territoryPlanWithWorker.conversion)
                if (conversion != null) {
                    items += GenericValueItem(3, "Конвертация")
                    val conversionBars = listOf(
                        BarModelFactory.create(context, conversion.name, conversion.plan, conversion.fact, false)
                    )
                    items += GenericValueItem(9, conversionBars, *intArrayOf(203))
                }
            }

            items += GenericValueItem(3, "Работа на территории")
            // Plan and fact times are kept in seconds
            val secondsPerMinute = 60f
            // For a day, fact times are shown as totals for that day, without averaging over
            // working days.
            if (period == Period.Day) {
                val flatBar = BarModelFactory.create(
                    context, "Поквартирный обход, ДХ",
                    territoryPlan.getFlatPlanCount(period), NumberUtils.toFloatOrZero(periodPlan.flatFactCount), true
                )
                val flatAvgPlanTime = NumberUtils.orZero(dict.flatAvgPlanTime)
                val territoryBars = listOf(
                    flatBar,
                    BarModelFactory.create(
                        context, "Время поквартирного обхода, мин",
                        flatAvgPlanTime / secondsPerMinute,
                        NumberUtils.toFloatOrZero(periodPlan.flatFactTime) / secondsPerMinute, true
                    ),
                    BarModelFactory.create(
                        context, "Размещение рекламы, ДХ",
                        territoryPlan.getAdPlanCount(period), NumberUtils.toFloatOrZero(periodPlan.adFactCount), true
                    ),
                    BarModelFactory.create(
                        context, "Время размещения рекламы, мин",
                        NumberUtils.orZero(dict.advertAvgPlanTime) / secondsPerMinute,
                        NumberUtils.toFloatOrZero(periodPlan.adFactTime) / secondsPerMinute, true
                    )
                )
                items += GenericValueItem(9, territoryBars, *intArrayOf(202))
            } else if (period == Period.Week || period == Period.Month) {
                // Supervisors get a schedule-adherence bar built with false as the last argument.
                // Other users get a plain count bar with true. Both use the same plan and fact
                // counts.
                val inWorkBar = if (user.saType == WorkerInfo.SaType.SUPERVISOR) {
                    BarModelFactory.create(
                        context, "Соблюдение графика выходов",
                        territoryPlan.getInWorkPlanCount(period), territoryPlan.getInWorkFactCount(period), false
                    )
                } else {
                    BarModelFactory.create(
                        context, "Выходы",
                        territoryPlan.getInWorkPlanCount(period), territoryPlan.getInWorkFactCount(period), true
                    )
                }
                val flatBar = BarModelFactory.create(
                    context, "Поквартирный обход, ДХ",
                    territoryPlan.getFlatPlanCount(period), NumberUtils.toFloatOrZero(periodPlan.flatFactCount), true
                )
                val flatPlanTime = NumberUtils.orZero(dict.flatAvgPlanTime) / secondsPerMinute
                val flatFactTime = NumberUtils.toFloatOrZero(periodPlan.flatFactTime) / secondsPerMinute
                val flatSchedule = territoryPlan.getSchedule(period)
                // The fact time is averaged over the period's working days. For example, 36000 s
                // gives 600 min, and over 5 working days the bar shows 120.
                val flatTimeBar = BarModelFactory.create(
                    context, "Среднее время поквартирного обхода, мин",
                    flatPlanTime,
                    averagePerDay(flatFactTime, NumberUtils.toFloatOrZero(flatSchedule?.workingDaysCount())), true
                )
                val adBar = BarModelFactory.create(
                    context, "Размещение рекламы, ДХ",
                    territoryPlan.getAdPlanCount(period), NumberUtils.toFloatOrZero(periodPlan.adFactCount), true
                )
                val adPlanTime = NumberUtils.orZero(dict.advertAvgPlanTime) / secondsPerMinute
                val adFactTime = NumberUtils.toFloatOrZero(periodPlan.adFactTime) / secondsPerMinute
                // The same schedule is fetched again for the ad average, so both averages use one
                // day count.
                val adSchedule = territoryPlan.getSchedule(period)
                val territoryBars = listOf(
                    inWorkBar, flatBar, flatTimeBar, adBar,
                    BarModelFactory.create(
                        context, "Среднее время размещения рекламы, мин",
                        adPlanTime,
                        averagePerDay(adFactTime, NumberUtils.toFloatOrZero(adSchedule?.workingDaysCount())), true
                    )
                )
                items += GenericValueItem(9, territoryBars, *intArrayOf(202))
            }
        }
        // The worker from the loaded plan goes alongside the list so the view can show whose
        // achievements these are.
        viewState.showData(AchievementsModel(items, territoryPlanWithWorker.worker))
    }

    /**
     * Zero or negative days give 0 instead of Infinity or NaN from the division.
     */
    private fun averagePerDay(total: Float, days: Float): Float =
        if (days > 0f) total / days else 0f

    /**
     * Immutable state. Changes are made with copy and passed to renderState, which replaces the
     * stored instance.
     */
    data class AchievementsAgentState(
        val territoryPlanWithWorker: TerritoryPlanWithWorker? = null,
        val dict: TerritoryDict? = null,
        val period: Period = Period.Day
    )

    /**
     * Lets a caller supply the workerId for each screen, while the implementation provides the
     * other constructor arguments.
     */
    interface Factory {
        fun create(workerId: String) : AchievementsAgentPresenter
    }
}
