/*
 * A schedule day: a nullable date and its planned and actual state strings.
 */
package com.evrevex.mobileagent.io.model.routelist.report

data class ScheduleDayEntity(
    val date: Long? = null,
    val dayPlanState: String? = null,
    val dayFactState: String? = null
)
