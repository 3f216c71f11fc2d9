/*
 * Wraps a single nullable requestId, which defaults to null.
 */
package com.evrevex.mobileagent.net.entity.installation

data class InstallationIntervalReserve(
    val requestId: Long? = null
)
