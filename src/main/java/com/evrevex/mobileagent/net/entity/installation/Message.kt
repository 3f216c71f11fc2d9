/*
 * Stores a message's type and text with a time range; contains tests whether an installation
 * interval fits inside that range.
 */
package com.evrevex.mobileagent.net.entity.installation

import java.time.OffsetDateTime

data class Message(
    val dateStart: OffsetDateTime? = null,
    val dateEnd: OffsetDateTime? = null,
    val msgType: String? = null,
    val msgText: String? = null
) {
    // True when the interval lies entirely within this message's time range
    fun contains(interval: InstallationInterval): Boolean {
        // Any null bound yields false. Bounds are inclusive, so an interval with the same start
        // and end times as the message still counts.
        return interval.dateStart != null && interval.dateEnd != null
                && dateStart != null && dateEnd != null &&
                interval.dateStart >= dateStart && interval.dateEnd <= dateEnd
    }
}
