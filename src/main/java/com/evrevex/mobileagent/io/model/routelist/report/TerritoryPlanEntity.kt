/*
 * Holds a territory's plan and fact figures for flats, ads and service orders, plus a working-day
 * schedule, and turns them into per-period report items. getPeriodPlan and getSchedule pick the
 * day, week or month data, and every other method builds on those two. Daily targets spread what
 * remains of the monthly plan (plan minus fact) over the month's remaining working days. Weekly
 * targets multiply that daily rate by the week's working days. Service lists keep only orders
 * whose plan code the dictionary marks as a service.
 */
package com.evrevex.mobileagent.io.model.routelist.report

import com.evrevex.mobileagent.io.model.routelist.isService
import com.evrevex.mobileagent.net.entity.routelist.TerritoryDict
import extensions.toEpochMillis
import app.ui.DisplayFormats.formatPercent
import app.ui.adapter.Period
import extensions.orZero
import java.time.Instant
import java.time.ZoneOffset

data class TerritoryPlanEntity(
    val flatFactCount: Int? = null,
    val flatFactTime: Int? = null,
    val flatPlanCount: Int? = null,
    val adFactCount: Int? = null,
    val adFactTime: Int? = null,
    val adPlanCount: Int? = null,
    val orders: List<ServicePlanEntity>? = null,
    val today: PeriodPlanEntity? = null,
    val week: PeriodPlanEntity? = null,
    val schedule: List<ScheduleDayEntity>? = null,
) {

    /**
     * Built by toMonth on first access and kept out of serialization. NONE mode does no locking,
     * so this and the other lazy fields should be read from a single thread.
     */
    @delegate:Transient
    private val month by lazy(mode = LazyThreadSafetyMode.NONE) { toMonth() }

    // Schedule entry for the "today" date, as a single-element list
    @delegate:Transient
    private val scheduleDay by lazy(mode = LazyThreadSafetyMode.NONE) {
        // Gives null when today or its date is null.
        today?.date?.let { getScheduleDay(it) }?.let { listOf(it) }
    }

    // Schedule entries within the seven days starting at the week's date (UTC)
    @delegate:Transient
    private val scheduleWeek by lazy(mode = LazyThreadSafetyMode.NONE) {
        // The window runs from week.date to six days later, with both bounds inclusive and
        // compared to the millisecond. For example, a week.date at 00:00 UTC on a Monday keeps
        // entries from Monday 00:00 through Sunday 00:00.
        if (week?.date != null) {
            val weekStart = Instant.ofEpochMilli(week.date).atZone(ZoneOffset.UTC).toLocalDateTime()
            val weekEnd = weekStart.plusDays(6)
            val start = weekStart.toEpochMillis()
            val end = weekEnd.toEpochMillis()
            schedule?.filter { it.date != null && it.date >= start && it.date <= end }
        } else {
            null
        }
    }

    /**
     * Searches the top-level orders, not the period's, and returns the first entry with this plan
     * code. It gives null when orders is null or nothing matches.
     */
    private fun getServicePlan(servicePlan: String?): ServicePlanEntity? {
        return orders?.find { it.servicePlan == servicePlan }
    }

    /**
     * Needs an exact millisecond match, so schedule dates must sit on the same time boundary as
     * the value passed in.
     */
    fun getScheduleDay(dateDay: Long): ScheduleDayEntity? {
        return schedule?.find { it.date == dateDay }
    }

    fun getConversion(
        dict: TerritoryDict,
        period: Period,
        conversionFromAgent: ServicePlanEntity?
    ): PlanItem? {
        // Prefers the period's own "conversion" entry and falls back to the agent's. It returns no
        // item when neither exists.
        val conversion = getPeriodPlan(period)?.orders?.find { it.servicePlan == "conversion" }
            ?: conversionFromAgent ?: return null

        val orders = (getPeriodPlan(period)?.orders.orEmpty())
            .filter { dict.getPlanItem(it.servicePlan)?.isService == true }

        // The conversion entry's planConnections is shown only as a percent label in the name. The
        // item's target is fixed at 100.
        val planPercent = conversion.planConnections?.let { formatPercent(it.orZero().toFloat()) }
        val name = "Конверсия" + (planPercent?.let { " (план: $it)" } ?: "")

        val factConnections = orders.sumOf { it.factConnections.orZero() }
        val fact = orders.sumOf { it.fact.orZero() }
        // Zero orders give a conversion of 0. Otherwise, for
        // example, 30 connections out of 120 orders gives 25.
        val percent = if (fact == 0) 0f else factConnections.toFloat() / fact * 100

        return PlanItem(name, 100F, percent)
    }

    /**
     * Counts days flagged as worked in the period's schedule, giving 0 when there is no schedule.
     */
    fun getInWorkFactCount(periodType: Period): Float {
        return getSchedule(periodType)?.count { it.isWorkedDay }.orZero().toFloat()
    }

    /**
     * Counts days flagged as working, which forecasts use as the total to extrapolate to.
     */
    fun getInWorkPlanCount(periodType: Period): Float {
        return getSchedule(periodType)?.count { it.isWorkingDay }.orZero().toFloat()
    }

    fun getPeriodPlan(periodType: Period): PeriodPlanEntity? {
        return when (periodType) {
            Period.Day -> today
            Period.Week -> week
            Period.Month -> month
        }
    }

    /**
     * The plan name comes from the dictionary and the target from the monthly order, while the
     * fact comes from the period's order. For example, a plan of 50 with 20 done and 10 remaining
     * working days gives 3 per day, or 15 for a week with 5 working days. When no working days
     * remain, the float division gives Infinity, or NaN when nothing remains.
     */
    fun getServiceConnections(dict: TerritoryDict, period: Period): List<PlanItem> {
        return (getPeriodPlan(period)?.orders.orEmpty())
            .filter { dict.getPlanItem(it.servicePlan)?.isService == true }
            .mapNotNull {
                val planItem = dict.getPlanItem(it.servicePlan) ?: return@mapNotNull null
                val servicePlan = getServicePlan(it.servicePlan) ?: return@mapNotNull null
                val plan = when (period) {
                    Period.Day -> {
                        (servicePlan.planConnections.orZero() - servicePlan.factConnections.orZero()).toFloat() /
                            getSchedule(Period.Month)?.remainingWorkingDaysCount().orZero()
                    }
                    Period.Week -> {
                        (servicePlan.planConnections.orZero() - servicePlan.factConnections.orZero()).toFloat() /
                            getSchedule(Period.Month)?.remainingWorkingDaysCount().orZero() *
                            getSchedule(Period.Week)?.workingDaysCount().orZero()
                    }
                    Period.Month -> servicePlan.planConnections?.toFloat()
                }
                // Drops a service when either the computed target or the period's connection fact
                // is missing.
                if (plan != null && it.factConnections != null) {
                    PlanItem(planItem.itemName ?: "", plan, it.factConnections.orZero().toFloat())
                } else {
                    null
                }
            }
    }

    /**
     * Extrapolates the pace so far across the whole period. For example, 12 orders over 4 worked
     * days with 20 working days forecasts 60.
     */
    fun getServiceForecast(dict: TerritoryDict, period: Period): List<PlanItem> {
        return (getPeriodPlan(period)?.orders.orEmpty())
            .filter { dict.getPlanItem(it.servicePlan)?.isService == true }
            .mapNotNull {
                val planItem = dict.getPlanItem(it.servicePlan) ?: return@mapNotNull null
                val name = planItem.itemName ?: ""
                val forecast = (it.fact.orZero().toFloat() /
                    getSchedule(period)?.workedDaysCount().orZero()) *
                    getSchedule(period)?.workingDaysCount().orZero()
                PlanItem(name, forecast, it.fact.orZero().toFloat())
            }
    }

    /**
     * Works like getServiceConnections, but divides the connections still needed by the plan's
     * conversion to get orders. For example, 30 remaining, 10 days and a conversion of 0.5 gives 6
     * orders per day.
     */
    fun getServiceOrders(dict: TerritoryDict, period: Period): List<PlanItem> {
        return (getPeriodPlan(period)?.orders.orEmpty())
            .filter { dict.getPlanItem(it.servicePlan)?.isService == true }
            .mapNotNull {
                val planItem = dict.getPlanItem(it.servicePlan) ?: return@mapNotNull null
                val servicePlan = getServicePlan(it.servicePlan) ?: return@mapNotNull null
                val plan = when (period) {
                    Period.Day -> {
                        (servicePlan.planConnections.orZero() - servicePlan.factConnections.orZero()).toFloat() /
                            getSchedule(Period.Month)?.remainingWorkingDaysCount().orZero() /
                            servicePlan.conversion
                    }
                    Period.Week -> {
                        (servicePlan.planConnections.orZero() - servicePlan.factConnections.orZero()).toFloat() /
                            getSchedule(Period.Month)?.remainingWorkingDaysCount().orZero() /
                            servicePlan.conversion *
                            getSchedule(Period.Week)?.workingDaysCount().orZero()
                    }
                    Period.Month -> servicePlan.plan?.toFloat()
                }
                // Drops the item when the target or the period's order fact is missing.
                if (plan != null && it.fact != null) {
                    PlanItem(planItem.itemName ?: "", plan, it.fact.orZero().toFloat())
                } else {
                    null
                }
            }
    }

    /**
     * The month target is the full ad plan, while day and week targets use only what remains. For
     * example, a plan of 40 with 10 done and 15 remaining days gives 2 per day.
     */
    fun getAdPlanCount(periodType: Period): Float {
        return when (periodType) {
            Period.Day -> {
                (adPlanCount.orZero() - adFactCount.orZero()).toFloat() /
                    getSchedule(Period.Month)?.remainingWorkingDaysCount().orZero()
            }
            Period.Week -> {
                ((adPlanCount.orZero() - adFactCount.orZero()).toFloat() /
                    getSchedule(Period.Month)?.remainingWorkingDaysCount().orZero()) *
                    getSchedule(Period.Week)?.workingDaysCount().orZero()
            }
            Period.Month -> { adPlanCount.orZero().toFloat() }
        }
    }

    /**
     * Same scheme as getAdPlanCount, applied to the flat counters.
     */
    fun getFlatPlanCount(periodType: Period): Float {
        return when (periodType) {
            Period.Day -> {
                (flatPlanCount.orZero() - flatFactCount.orZero()).toFloat() /
                    getSchedule(Period.Month)?.remainingWorkingDaysCount().orZero()
            }
            Period.Week -> {
                ((flatPlanCount.orZero() - flatFactCount.orZero()).toFloat() /
                    getSchedule(Period.Month)?.remainingWorkingDaysCount().orZero()) *
                    getSchedule(Period.Week)?.workingDaysCount().orZero()
            }
            Period.Month -> { flatPlanCount.orZero().toFloat() }
        }
    }

    /**
     * Month returns the whole unfiltered schedule, so the daily and weekly remaining-day counts
     * always come from the full month.
     */
    fun getSchedule(periodType: Period): List<ScheduleDayEntity>? {
        return when (periodType) {
            Period.Day -> scheduleDay
            Period.Week -> scheduleWeek
            Period.Month -> schedule
        }
    }
}
