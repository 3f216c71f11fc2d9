/*
 * Copies a territory plan's counts and orders into a PeriodPlanEntity; flatPlanTime, date and work
 * times are not passed.
 */
@file:JvmName("TerritoryPlanEntityKt")

package com.evrevex.mobileagent.io.model.routelist.report

internal fun TerritoryPlanEntity.toMonth() = PeriodPlanEntity(
    flatFactCount = flatFactCount,
    flatFactTime = flatFactTime,
    flatPlanCount = flatPlanCount,
    adFactCount = adFactCount,
    adFactTime = adFactTime,
    adPlanCount = adPlanCount,
    orders = orders
)
