/*
 * Availability flag, false by default, paired with an optional message.
 */
package com.evrevex.mobileagent.io.model

data class PotentialDemandInfo(
    val isAvailable: Boolean = false,
    val message: String? = null
)
