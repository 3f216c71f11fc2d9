package calendardata

/** A run of day cells from [start] to [end], what a RangeBinder binds (nothing binds one yet). */
data class CalendarRange(val start: CalendarDay, val end: CalendarDay)
