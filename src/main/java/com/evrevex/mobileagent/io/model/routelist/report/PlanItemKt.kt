/*
 * Adds plan and fact; the result keeps the left item's name.
 */
@file:JvmName("PlanItemKt")

package com.evrevex.mobileagent.io.model.routelist.report

operator fun PlanItem.plus(other: PlanItem) = copy(
    plan = plan + other.plan,
    fact = fact + other.fact
)
