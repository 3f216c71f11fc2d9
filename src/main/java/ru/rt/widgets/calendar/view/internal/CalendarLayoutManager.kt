/*
 * Calendar linear layout in the given orientation, never reversed, generic over index and day data
 * types.
 */
package ru.rt.widgets.calendar.view.internal

import androidx.recyclerview.widget.LinearLayoutManager
import ru.rt.widgets.calendar.view.CalendarView

internal abstract class CalendarLayoutManager<IndexData, DayData>(
    private val calView: CalendarView,
    orientation: Int
) : LinearLayoutManager(calView.context, orientation, false)
