package extensions

import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Null-safe numbers and dates of the territory reports: a missing count is zero, and a report
 * date is read as UTC.
 */
fun Int?.orZero(): Int = this ?: 0

fun Float?.orZero(): Float = this ?: 0f

/** The instant of this UTC date-time in epoch milliseconds. */
fun LocalDateTime.toEpochMillis(): Long = toInstant(ZoneOffset.UTC).toEpochMilli()

/** Runs the continuation on the executor once the task has finished (bolts' continueWith). */
fun <T, R> bolts.Task<T>.then(continuation: (bolts.Task<T>) -> R, executor: java.util.concurrent.Executor): bolts.Task<R> =
    continueWith({ continuation(it) }, executor)
