/*
 * A mutable pair of optional epoch-style longs, exposed as plain Java fields and
 * Java-serializable.
 */
package com.evrevex.mobileagent.util

import java.io.Serializable

data class LongInterval(
    @JvmField var start: Long? = null,
    @JvmField var end: Long? = null
) : Serializable {
    override fun toString(): String {
        return "Interval(start=$start, end=$end)"
    }
}
