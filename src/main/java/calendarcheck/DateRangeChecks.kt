package calendarcheck

import java.time.YearMonth

/** Checks of a calendar's range. */
object DateRangeChecks {
    /** The end month may not come before the start month. */
    @JvmStatic
    fun checkDateRange(startMonth: YearMonth, endMonth: YearMonth) {
        if (endMonth < startMonth) {
            throw IllegalStateException("startMonth: $startMonth is greater than endMonth: $endMonth")
        }
    }
}
