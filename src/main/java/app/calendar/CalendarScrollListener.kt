/*
 * Listens to a RecyclerView's scrolling and tells the calendar's scroll controller each time
 * scrolling comes to rest.
 */
package app.calendar

import androidx.recyclerview.widget.RecyclerView
import ru.rt.widgets.calendar.view.CalendarView

class CalendarScrollListener(val calendarView: CalendarView) :
    RecyclerView.OnScrollListener() {

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // no-op
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Only the move to the idle state counts; dragging and settling states pass without a
        // call.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            calendarView.scrollController.onScrollStopped()
        }
    }
}
