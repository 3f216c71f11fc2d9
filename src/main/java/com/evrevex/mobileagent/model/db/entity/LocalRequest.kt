/*
 * A typed, tagged payload whose timestamp defaults to creation time in milliseconds.
 */
package com.evrevex.mobileagent.model.db.entity

data class LocalRequest(
    val id: Long = 0L,
    val type: LocalRequestType,
    val tag: String,
    val payload: Map<String, Any>?,
    val timestamp: Long = System.currentTimeMillis()
)
