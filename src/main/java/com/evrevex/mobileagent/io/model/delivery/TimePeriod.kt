/*
 * Immutable, Serializable pair of nullable start and end time strings.
 */
package com.evrevex.mobileagent.io.model.delivery

import java.io.Serializable

data class TimePeriod(
    val timeStart: String? = null,
    val timeEnd: String? = null
) : Serializable
