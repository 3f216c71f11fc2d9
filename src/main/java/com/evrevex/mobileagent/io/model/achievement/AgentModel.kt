/*
 * Agent record with a required id; every other field is an optional string that defaults to null.
 */
package com.evrevex.mobileagent.io.model.achievement

data class AgentModel (
    val id: String,
    val fullName: String?  = null,
    val startTime: String?  = null,
    val endTime: String?  = null,
    val contributed: String?  = null,
    val phone: String?  = null
)
