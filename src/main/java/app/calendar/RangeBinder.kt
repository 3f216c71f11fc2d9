/*
 * Binds a CalendarRange to a view container through the generic ViewBinder contract.
 */
package app.calendar

import calendardata.CalendarRange
import containers.ViewContainer

interface RangeBinder<Container : ViewContainer> : ViewBinder<CalendarRange, Container>
