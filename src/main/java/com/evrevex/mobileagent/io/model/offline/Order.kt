/*
 * Order record with the wished time window, an optional comment and a creation time that defaults
 * to the current milliseconds.
 */
package com.evrevex.mobileagent.io.model.offline

data class Order (
    val id: Long = 0,
    val wishTimeStart: Long,
    val wishTimeEnd: Long,
    val created: Long = System.currentTimeMillis(),
    val comment: String? = null
)
