/*
 * Holds one render of the work schedule: days keyed by date in insertion order, plus the month
 * range the calendar shows. Each day carries optional colour resource ids.
 */
package com.evrevex.mobileagent.ui.feature.statistics.work_schedule

import androidx.annotation.ColorRes
import java.time.LocalDate
import java.time.YearMonth

data class WorkScheduleModel(
    val days: LinkedHashMap<LocalDate, Day>,
    val startMonth: YearMonth,
    val endMonth: YearMonth
) {

    data class Day(
        val date: LocalDate,
        @ColorRes val color: Int?,
        @ColorRes val dot1: Int? = null,
        @ColorRes val dot2: Int? = null,
        @ColorRes val dot3: Int? = null
    )
}
