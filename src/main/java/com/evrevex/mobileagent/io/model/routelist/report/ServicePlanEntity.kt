/*
 * Counts for one service plan, keyed by the servicePlan string.
 */
package com.evrevex.mobileagent.io.model.routelist.report

import extensions.orZero

data class ServicePlanEntity(
    val servicePlan: String,
    val plan: Int? = null,
    val fact: Int? = null,
    val planConnections: Int? = null,
    val factConnections: Int? = null
) {
    /**
     * A null or zero plan gives Infinity or NaN, not zero.
     */
    val conversion: Float get() = (planConnections.orZero() / plan.orZero().toFloat())
}
