/*
 * Week calendar layout manager using LocalDate as both its index and day data.
 */
package ru.rt.widgets.calendar.view.internal.weekcalendar

import java.time.LocalDate
import ru.rt.widgets.calendar.view.internal.CalendarLayoutManager

internal class WeekCalendarLayoutManager protected constructor() :
    CalendarLayoutManager<LocalDate, LocalDate>(null!!, 0)
