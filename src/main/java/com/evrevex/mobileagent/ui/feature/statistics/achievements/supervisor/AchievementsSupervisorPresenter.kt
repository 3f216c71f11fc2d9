/*
 * Builds the supervisor achievements screen as a flat list of typed items. On first attach it
 * shows loading, then loads the territory supervisor report and the territory dictionary together,
 * and ReportLoadListener passes both into render on the UI thread. render stores the new state,
 * then emits a date line, a collapsible agents section and a collapsible team statistics section
 * whose bars depend on the selected period. All input comes from the immutable state, so a new
 * period or collapsed set is applied by calling render with a copied state.
 */
package com.evrevex.mobileagent.ui.feature.statistics.achievements.supervisor

import app.achievements2.AchievementsSupervisorModel
import app.achievements2.AchievementsSupervisorView
import app.achievements2.ContextHolder
import cache.CachePolicy
import app.concurrent.AppContextHolder
import app.navigation.MainNavigator
import app.routelist6.TerritoryRequestAction
import app.routelist6.UserInteractorHolder
import app.routelist7.TerritoryDictRepository
import bolts.Task
import app.ui.ErrorMessageResolver
import app.ui.adapter.Period
import app.ui.holders.TabLayoutViewHolder
import app.ui.item.BaseItem
import app.ui.item.GenericValueItem
import comparators.NullSafeComparator
import com.evrevex.mobileagent.io.model.ServiceType
import com.evrevex.mobileagent.io.model.achievement.AgentModel
import com.evrevex.mobileagent.io.model.routelist.report.TerritorySupervisorPlanEntity
import com.evrevex.mobileagent.io.model.routelist.report.TerritoryWorkerEntity
import com.evrevex.mobileagent.io.model.routelist.report.workingDaysCount
import com.evrevex.mobileagent.net.entity.routelist.GetTerritorySupervisorReportRequest
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict
import com.evrevex.mobileagent.presenter.BasePresenter
import com.evrevex.mobileagent.util.DateUtils
import core.BarModelFactory
import labels.PeriodLabels
import com.evrevex.mobileagent.util.PhoneUtils
import com.evrevex.mobileagent.util.TaskUtils
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import moxy.InjectViewState

@InjectViewState
class AchievementsSupervisorPresenter(
    resources: AppContextHolder,
    val router: MainNavigator,
    val errorMessageFactory: ErrorMessageResolver,
    private val dictionaryRepository: TerritoryDictRepository,
    private val achievementsInteractor: UserInteractorHolder,
    private val achievementsSupervisorDataMapper: ContextHolder
) : BasePresenter<AchievementsSupervisorView>() {

    /**
     * Holds everything render needs. Report and dictionary stay null until the load completes,
     * period picks the statistics tab, and collapsed holds the section ids whose bodies are
     * hidden.
     */
    data class AchievementsSupervisorState(
        val stats: TerritorySupervisorPlanEntity? = null,
        val dict: TerritoryDict? = null,
        val period: Period = Period.Day,
        val collapsed: Set<Int> = emptySet()
    )

    /**
     * Replaced on every render. ReportLoadListener copies it, so fields it does not set, such as
     * period and collapsed, keep their current values.
     */
    var state = AchievementsSupervisorState()
    private val context
        get() = achievementsSupervisorDataMapper.context

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showLoading()
        // The report is fetched with CachePolicy.of(false) and converted by
        // TerritoryRequestAction.toReport before zipping.
        val task = achievementsInteractor.provider
            .load(GetTerritorySupervisorReportRequest(), CachePolicy.of(false))
            .onSuccess { TerritoryRequestAction.toReport(it) }
        // The continuation runs on Task.UI_THREAD_EXECUTOR, so render and the error display touch
        // the view on the main thread.
        TaskUtils
            .zip2(task, dictionaryRepository.loadTerritoryDict())
            .continueWith(ReportLoadListener<org.javatuples.Pair<TerritorySupervisorPlanEntity, TerritoryDict>, Unit>(this), Task.UI_THREAD_EXECUTOR, null)
    }

    fun render(newState: AchievementsSupervisorState) {
        // State is stored before building, so it matches what is shown. Stats and dict must be
        // non-null here, or the !! below throws.
        state = newState
        val stats = newState.stats!!
        val dict = newState.dict!!
        val period = newState.period
        val collapsed = newState.collapsed

        val items = mutableListOf<BaseItem>()

        val date = LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        items.add(GenericValueItem(5, date))

        // Workers are ordered by the worker field, and a null list is treated as empty.
        val workers = stats.workers.orEmpty().sortedWith(NullSafeComparator(compareBy<TerritoryWorkerEntity> { it.worker }))
        if (workers.isEmpty()) {
            items.add(GenericValueItem(2, "Нет информации о сотрудниках"))
        } else {
            // Counts workers who have a start time today, so 3 started out of 5 gives "3/5".
            val agentsText = "В полях ${workers.count { it.today?.workStartTime != null }}/${workers.size}"
            items.add(GenericValueItem(6, "Агенты ($agentsText)").apply {
                // The header is selected while its section is expanded. The section id is attached
                // so the header is tied to its entry in collapsed.
                selected = !collapsed.contains(SECTION_AGENTS)
                addIds(SECTION_AGENTS)
            })
            if (!collapsed.contains(SECTION_AGENTS)) {
                items.add(GenericValueItem(20, null))
                items += workers.map { worker ->
                    val id = worker.workerId.toString()
                    val name = worker.worker
                    // Missing start or end times show as "-".
                    val startTime = worker.today?.workStartTime?.let { DateUtils.format(it.toLong(), DateUtils.TIME_PATTERN) } ?: "-"
                    val endTime = worker.today?.workEndTime?.let { DateUtils.format(it.toLong(), DateUtils.TIME_PATTERN) } ?: "-"
                    // Sums the non-null facts of today's orders whose servicePlan is the internet
                    // type, so facts 2 and 3 give "5". If there are no such facts it shows "-"
                    // rather than 0.
                    val internet = worker.today?.orders.orEmpty().filter { ServiceType.INTERNET.type == it.servicePlan }.mapNotNull { it.fact }.takeIf { it.isNotEmpty() }?.sum()?.toString() ?: "-"
                    // The phone gets a +7 prefix only when normalization returns a value;
                    // otherwise it stays null.
                    val phone = PhoneUtils.normalizePhone(worker.sellerActivePhone)?.let { "+7$it" }
                    GenericValueItem(21, AgentModel(id, name, startTime, endTime, internet, phone))
                }
            }
        }
        items.add(GenericValueItem(10, null))

        items.add(GenericValueItem(6, "Статистика по команде").apply {
            selected = !collapsed.contains(SECTION_STATISTICS)
            addIds(SECTION_STATISTICS)
        })
        if (!collapsed.contains(SECTION_STATISTICS)) {
            // Only the tab matching the current period is marked selected.
            val tabs = listOf(Period.Day, Period.Week, Period.Month)
                .map { TabLayoutViewHolder.TabLayoutModel.TabModel(it.id, context.getString(PeriodLabels.titleRes(it)), it == period) }
            items += GenericValueItem(8, TabLayoutViewHolder.TabLayoutModel(tabs))

            val periodPlan = stats.getPeriodPlan(period)
            // With no plan for the period, the list ends after the tabs and a no-data line. The
            // early return skips every bar below and the final showModel.
            if (periodPlan == null) {
                items += GenericValueItem(2, "Нет данных за выбранный период")
                @Suppress("UNCHECKED_CAST") viewState.showModel(AchievementsSupervisorModel(items as List<GenericValueItem<Any>>))
                return
            }

            items += GenericValueItem(3, "Заявки")
            items += GenericValueItem(9, stats.getServiceOrders(dict, period)
                .map { BarModelFactory.create(context, it.name, it.plan, it.fact, true) }, *intArrayOf(200, 1000))
            // Connections, forecast and conversion appear only for week and month. Conversion is
            // also skipped when the report has none.
            if (period == Period.Week || period == Period.Month) {
                items += GenericValueItem(3, "Подключения")
                items += GenericValueItem(9, stats.getServiceConnections(dict, period)
                    .map { BarModelFactory.create(context, it.name, it.plan, it.fact, true) }, *intArrayOf(201, 1000))
                items += GenericValueItem(3, "Прогноз")
                items += GenericValueItem(
                    9,
                    stats.getServiceForecast(dict, period).map { BarModelFactory.create(context, it.name, it.plan, it.fact, true) },
                    *intArrayOf(204)
                )
                val conversion = stats.getConversion(dict, period)
                if (conversion != null) {
                    items += GenericValueItem(3, "Конвертация")
                    items += GenericValueItem(
                        9,
                        listOf(BarModelFactory.create(context, conversion.name, conversion.plan, conversion.fact, false)),
                        *intArrayOf(203)
                    )
                }
            }

            items += GenericValueItem(3, "Работа на территории")
            // Day plans scale the per-agent average by team size. A 600 s plan with 4 workers
            // gives 600/60*4 = 40 min, and 3000 s of fact gives 50 min.
            if (period == Period.Day) {
                items += GenericValueItem(9, listOf(
                    BarModelFactory.create(context, "Поквартирный обход, ДХ", stats.getFlatPlanCount(period), periodPlan.flatFactCount ?: 0, true),
                    BarModelFactory.create(context, "Время поквартирного обхода, мин", (dict.flatAvgPlanTime ?: 0F) / 60F * (stats.workers?.size ?: 0), (periodPlan.flatFactTime ?: 0) / 60F, true),
                    BarModelFactory.create(context, "Размещение рекламы, ДХ", stats.getAdPlanCount(period), periodPlan.adFactCount ?: 0, true),
                    BarModelFactory.create(context, "Время размещения рекламы, мин", (dict.advertAvgPlanTime ?: 0F) / 60F * (stats.workers?.size ?: 0), (periodPlan.adFactTime ?: 0) / 60F, true)
                ), *intArrayOf(202))
            } else if (period == Period.Week || period == Period.Month) {
                // Week and month show per-day averages. For example, 36000 s of fact over 5
                // working days gives 36000/60/5 = 120 min. Zero working days give 0 min.
                items += GenericValueItem(9, listOf(
                    BarModelFactory.create(context, "Соблюдение графика выходов", stats.getInWorkPlanCount(period), stats.getInWorkFactCount(period), false),
                    BarModelFactory.create(context, "Поквартирный обход, ДХ", stats.getFlatPlanCount(period), periodPlan.flatFactCount ?: 0, true),
                    BarModelFactory.create(context, "Среднее время поквартирного обхода, мин", (dict.flatAvgPlanTime ?: 0F) / 60F, ((periodPlan.flatFactTime ?: 0) / 60F / stats.getSchedule(period).workingDaysCount()).takeIf { it.isFinite() } ?: 0F, true),
                    BarModelFactory.create(context, "Размещение рекламы, ДХ", stats.getAdPlanCount(period), periodPlan.adFactCount ?: 0, true),
                    BarModelFactory.create(context, "Среднее время размещения рекламы, мин", (dict.advertAvgPlanTime ?: 0F) / 60F, ((periodPlan.adFactTime ?: 0) / 60F / stats.getSchedule(period).workingDaysCount()).takeIf { it.isFinite() } ?: 0F, true)
                ), *intArrayOf(202))
            }
        }

        // The unchecked cast holds because every item added above is a GenericValueItem, although
        // the list is typed as BaseItem.
        @Suppress("UNCHECKED_CAST") viewState.showModel(AchievementsSupervisorModel(items as List<GenericValueItem<Any>>))
    }

    companion object {
        /**
         * These ids go into collapsed to hide a section, and addIds attaches them to the matching
         * headers.
         */
        private const val SECTION_AGENTS = 10000
        private const val SECTION_STATISTICS = 10001
    }
}
