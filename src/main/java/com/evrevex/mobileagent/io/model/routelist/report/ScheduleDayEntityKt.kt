/*
 * Classifies schedule days by passing their state strings to `ItemType.find`, and counts them over
 * a list.
 */
@file:JvmName("ScheduleDayEntityKt")

package com.evrevex.mobileagent.io.model.routelist.report

import com.evrevex.mobileagent.io.model.routelist.WorkdayState.ItemType

/**
 * The actual state applies only when the date is strictly before `now`. A null date falls back to
 * the planned state.
 */
fun ScheduleDayEntity.getDayState(now: Long) = if (date != null && date < now) dayFactState else dayPlanState

fun List<ScheduleDayEntity>.workingDaysCount() = count { it.isWorkingDay }

fun List<ScheduleDayEntity>.workedDaysCount() = count { it.isWorkedDay }

/**
 * This can go negative, because worked status reads only the actual state and working status reads
 * only the planned state.
 */
fun List<ScheduleDayEntity>.remainingWorkingDaysCount() = workingDaysCount() - workedDaysCount()

val ScheduleDayEntity.isWorkingDay: Boolean
    get() = ItemType.find(dayPlanState) == ItemType.WorkDay

val ScheduleDayEntity.isWorkedDay: Boolean
    get() {
        val workdayStateValue = ItemType.find(dayFactState)
        return workdayStateValue == ItemType.VacationWork ||
            workdayStateValue == ItemType.DayOffWork ||
            workdayStateValue == ItemType.WorkDaySucced
    }
