package calendardata

import java.time.LocalDate

/** Where a day cell of a month stands: before the month, in it, or after it. */
enum class CalendarItemType { InDate, MonthDate, OutDate }

/** One day cell of a month calendar: its date and whether it belongs to the shown month. */
data class CalendarDay(val date: LocalDate, val type: CalendarItemType)
