/*
 * Holds plan and fact counts and times for flats and ads over a period, with service orders and
 * work times.
 */
package com.evrevex.mobileagent.io.model.routelist.report

/**
 * Every field defaults to null, so a partial record still builds.
 */
data class PeriodPlanEntity(

    val date: Long? = null,

    val flatFactCount: Int? = null,
    val flatFactTime: Int? = null,
    val flatPlanCount: Int? = null,
    val flatPlanTime: Int? = null,

    val adFactCount: Int? = null,
    val adFactTime: Int? = null,
    val adPlanCount: Int? = null,

    val orders: List<ServicePlanEntity>? = null,

    val workStartTime: Long? = null,
    val workEndTime: Long? = null
)
