/*
 * Adds two service plans field-wise, with null counted as zero, so every count in the sum is
 * non-null; servicePlan comes from the left operand.
 */
@file:JvmName("ServicePlanEntityKt")

package com.evrevex.mobileagent.io.model.routelist.report

import extensions.orZero

operator fun ServicePlanEntity.plus(other: ServicePlanEntity) =
    copy(
        plan = plan.orZero() + other.plan.orZero(),
        fact = fact.orZero() + other.fact.orZero(),
        planConnections = planConnections.orZero() + other.planConnections.orZero(),
        factConnections = factConnections.orZero() + other.factConnections.orZero()
    )
