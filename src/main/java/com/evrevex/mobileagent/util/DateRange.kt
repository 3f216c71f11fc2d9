/*
 * A pair of optional dates where either end may be null.
 */
package com.evrevex.mobileagent.util

import java.util.Date

data class DateRange(
    val start: Date?,
    val end: Date?
) {
    override fun toString(): String {
        return "DateTimePeriod(start=$start, end=$end)"
    }
}
