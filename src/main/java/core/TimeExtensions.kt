package core

import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneId

/** The start of the day in the device's zone, as epoch milliseconds. */
fun LocalDate.toMillis(): Long = atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

/** The moment as epoch milliseconds. */
fun OffsetDateTime.toMillis(): Long = toInstant().toEpochMilli()
