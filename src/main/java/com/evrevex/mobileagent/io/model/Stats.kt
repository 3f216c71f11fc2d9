/*
 * Holds one count tied to an order type, state and category; only stateDisplay is required, and
 * count starts at zero.
 */
package com.evrevex.mobileagent.io.model

data class Stats(
        val orderType: Int? = null,
        val stateId: Int? = null,
        val stateName: String? = null,
        val stateDisplay: AppDisplayStatus,
        val category: Int? = null,
        val categoryName: String? = null,
        val count: Int = 0,
        val serviceTypeInfo: ServiceTypeInfo? = null
)
