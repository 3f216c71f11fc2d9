/*
 * Holds one worker's territory report and answers per-period questions about it. The day and week
 * plans come straight from the fields, while the month plan is built from the top-level flat and
 * ad counts and orders. Derived views are computed lazily on first use, are not synchronized, and
 * their delegates are marked transient so serializers that honor transient fields skip them.
 */
package com.evrevex.mobileagent.io.model.routelist.report

import app.ui.adapter.Period
import extensions.toEpochMillis
import java.time.Instant
import java.time.ZoneOffset

data class TerritoryWorkerEntity(
    val workerId: Long? = null,
    val worker: String? = null,
    val sellerActivePhone: String? = null,
    val today: PeriodPlanEntity? = null,
    val week: PeriodPlanEntity? = null,
    val orders: List<ServicePlanEntity>? = null,
    val schedule: List<ScheduleDayEntity>? = null,

    val flatFactCount: Int? = null,
    val flatFactTime: Int? = null,
    val flatPlanCount: Int? = null,

    val adFactCount: Int? = null,
    val adFactTime: Int? = null,
    val adPlanCount: Int? = null,
) {
    /**
     * Built once from the top-level counts and orders, so later changes to those fields cannot
     * affect it.
     */
    @delegate:Transient
    private val month by lazy(LazyThreadSafetyMode.NONE) {
        toMonth()
    }

    @delegate:Transient
    private val scheduleDay by lazy(LazyThreadSafetyMode.NONE) {
        // Gives null if today or its date is null. The lookup needs an exact millisecond match, and a
        // miss gives null rather than an empty list.
        val day = today?.date?.let { getScheduleDay(it) }
        day?.let { listOf(it) }
    }

    // Schedule days within the six days after the week's start date (UTC)
    @delegate:Transient
    private val scheduleWeek by lazy(LazyThreadSafetyMode.NONE) {
        var days: List<ScheduleDayEntity>? = null
        if (week?.date != null) {
            val start = Instant.ofEpochMilli(week.date)
                .atZone(ZoneOffset.UTC)
                .toLocalDateTime()
            // The end keeps the start's time of day, so with a midnight start the range stops at
            // midnight six days later, and entries later on that seventh day fall outside.
            val end = start
                .plusDays(6)
            val epochStart = start.toEpochMillis()
            val epochEnd = end.toEpochMillis()
            // The range is inclusive at both ends. A null schedule gives null here, not an empty
            // list.
            days = schedule?.filter { it.date in epochStart..epochEnd }
        }
        days
    }

    @delegate:Transient
    val territoryPlan by lazy(LazyThreadSafetyMode.NONE) {
        toTerritoryPlanEntity()
    }

    fun getPeriodPlan(periodType: Period) = when (periodType) {
        Period.Day -> this.today
        Period.Week -> this.week
        Period.Month -> this.month
    }

    private fun getScheduleDay(date: Long) =
        schedule?.firstOrNull { it.date == date }

    fun getSchedule(periodType: Period) = when (periodType) {
        Period.Day -> this.scheduleDay
        Period.Week -> this.scheduleWeek
        // Month returns the whole schedule unfiltered, which may be null.
        Period.Month -> this.schedule
    }
}

private fun TerritoryWorkerEntity.toMonth() =
    PeriodPlanEntity(
        flatFactCount = flatFactCount,
        flatFactTime = flatFactTime,
        flatPlanCount = flatPlanCount,
        adFactCount = adFactCount,
        adFactTime = adFactTime,
        adPlanCount = adPlanCount,
        orders = orders,
    )

/**
 * These arguments are positional, so their order must match the TerritoryPlanEntity constructor.
 */
private fun TerritoryWorkerEntity.toTerritoryPlanEntity() =
    TerritoryPlanEntity(
        flatFactCount, flatFactTime, flatPlanCount,
        adFactCount, adFactTime, adPlanCount,
        orders, today, week, schedule
    )
