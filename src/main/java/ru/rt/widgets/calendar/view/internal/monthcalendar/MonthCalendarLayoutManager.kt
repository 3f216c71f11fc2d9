/*
 * Month calendar layout manager indexed by YearMonth with CalendarDay day data, taking its
 * orientation from the calendar view.
 */
package ru.rt.widgets.calendar.view.internal.monthcalendar

import calendardata.CalendarDay
import java.time.YearMonth
import ru.rt.widgets.calendar.view.CalendarView
import ru.rt.widgets.calendar.view.internal.CalendarLayoutManager

internal class MonthCalendarLayoutManager(private val calView: CalendarView) :
    CalendarLayoutManager<YearMonth, CalendarDay>(calView, calView.orientation)
