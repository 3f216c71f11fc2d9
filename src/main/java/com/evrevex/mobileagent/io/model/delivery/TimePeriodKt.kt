/*
 * Converts a TimePeriod to and from a hyphen-joined string, and formats it for display as "start -
 * end", or as an empty string when either bound is null.
 */
@file:JvmName("TimePeriodKt")

package com.evrevex.mobileagent.io.model.delivery

fun TimePeriod.convertToString(): String = "$timeStart-$timeEnd"

/**
 * A string without exactly one hyphen yields null; for example, "09:00-18:00" splits into two
 * parts.
 */
fun String.convertToTimePeriod(): TimePeriod? =
    split("-").let {
        if (it.size == 2) {
            TimePeriod(it[0], it[1])
        } else {
            null
        }
    }

fun TimePeriod.format(): String = if (timeStart != null && timeEnd != null) {
    "$timeStart - $timeEnd"
} else {
    ""
}
