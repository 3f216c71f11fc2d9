/*
 * Holds a territory plan with the worker's info and IDs, plus an optional conversion service plan.
 */
package com.evrevex.mobileagent.io.model.routelist.report

import com.evrevex.mobileagent.io.model.WorkerInfo

data class TerritoryPlanWithWorker(
    val user: WorkerInfo,
    val territoryPlan: TerritoryPlanEntity,
    val workerId: String?,
    val worker: String?,
    val conversion: ServicePlanEntity? = null
)
