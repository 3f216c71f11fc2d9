package calendardata

import java.time.YearMonth

/** One month of a calendar: the month and its weeks of day cells. */
data class CalendarMonth(val yearMonth: YearMonth, val weekDays: List<List<CalendarDay>>)
