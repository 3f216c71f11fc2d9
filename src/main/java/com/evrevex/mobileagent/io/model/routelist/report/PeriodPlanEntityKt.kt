/*
 * Extension functions for period plans. `with` adds one service-plan order to a copy unless an
 * order with the same servicePlan is already there. `sum` folds many period plans into one: it
 * adds each nullable counter with null counted as zero, gathers every order, and merges orders
 * that share a servicePlan using ServicePlanEntity.plus.
 */
@file:JvmName("PeriodPlanEntityKt")

package com.evrevex.mobileagent.io.model.routelist.report

import extensions.orZero

// Appends the given service plan unless an order for the same service plan is already present
fun PeriodPlanEntity.with(conversion: ServicePlanEntity?): PeriodPlanEntity {
    if (conversion == null) {
        return this
    }

    // `none` gives true when nothing matches, and a null `orders` gives null, which is also not
    // false, so both cases append.
    if (orders?.none { it.servicePlan == conversion.servicePlan } != false) {
        return copy(orders = orders.orEmpty().toMutableList().apply { add(conversion) })
    }

    return this
}

/**
 * An empty iterable gives all-zero counters, empty orders, and a null date and work times.
 */
fun Iterable<PeriodPlanEntity>.sum(): PeriodPlanEntity {
    val first = firstOrNull()
    val allOrders = mutableListOf<ServicePlanEntity>()
    var flatFactCount = 0
    var flatFactTime = 0
    var flatPlanCount = 0
    var flatPlanTime = 0
    var adFactCount = 0
    var adFactTime = 0
    var adPlanCount = 0

    forEach {
        flatFactCount += it.flatFactCount.orZero()
        flatFactTime += it.flatFactTime.orZero()
        flatPlanCount += it.flatPlanCount.orZero()
        flatPlanTime += it.flatPlanTime.orZero()
        adFactCount += it.adFactCount.orZero()
        adFactTime += it.adFactTime.orZero()
        adPlanCount += it.adPlanCount.orZero()
        allOrders.addAll(it.orders.orEmpty())
    }

    // Date and work times come only from the first element. Merged orders keep the first-seen
    // order of their servicePlan keys.
    return PeriodPlanEntity(
        date = first?.date,
        flatFactCount = flatFactCount,
        flatFactTime = flatFactTime,
        flatPlanCount = flatPlanCount,
        flatPlanTime = flatPlanTime,
        adFactCount = adFactCount,
        adFactTime = adFactTime,
        adPlanCount = adPlanCount,
        // Orders of the same service plan are merged into one
        orders = allOrders.groupingBy { it.servicePlan }
            .reduce { _, accumulator, element -> accumulator + element }
            .values
            .toList(),
        workStartTime = first?.workStartTime,
        workEndTime = first?.workEndTime
    )
}
