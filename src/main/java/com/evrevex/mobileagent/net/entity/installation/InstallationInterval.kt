/*
 * Holds one installation time slot: nullable start and end times plus an integer canWrite value.
 */
package com.evrevex.mobileagent.net.entity.installation

import java.time.OffsetDateTime

data class InstallationInterval(
    val dateStart: OffsetDateTime? = null,
    val dateEnd: OffsetDateTime? = null,
    val canWrite: Int? = null
)
