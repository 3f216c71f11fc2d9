/*
 * A named plan value and fact value, added field-wise by `PlanItem.plus`.
 */
package com.evrevex.mobileagent.io.model.routelist.report

data class PlanItem(
    val name: String,
    val plan: Float,
    val fact: Float
)
