package app.calendar

import calendardata.CalendarDay
import containers.ViewContainer

/**
 * A contract for binding data [CalendarDay] to a view container.
 *
 * @param Container The view container class.
 *
 */
interface DayBinder<Container : ViewContainer> : ViewBinder<CalendarDay, Container>
