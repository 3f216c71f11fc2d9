package ru.rt.widgets.calendar.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.calendar.CalendarScrollListener
import app.calendar.DayBinder
import calendaradapter.MonthCalendarAdapter
import calendardata.CalendarMonth
import java.time.DayOfWeek
import java.time.YearMonth

/** How the last week of a month is filled: to the end of its row, or to a grid of six rows. */
enum class OutDateStyle { EndOfRow, EndOfGrid }

/**
 * A calendar of months from [startMonth] to [endMonth], one page a month, scrolled sideways. Each
 * day cell is bound by [dayBinder]; [monthScrollListener] hears the month a scroll stops on.
 */
open class CalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    val orientation: Int = LinearLayoutManager.HORIZONTAL

    var startMonth: YearMonth? = null
    var endMonth: YearMonth? = null
    var firstDayOfWeek: DayOfWeek = DayOfWeek.MONDAY
    var outDateStyle: OutDateStyle = OutDateStyle.EndOfRow

    var dayBinder: DayBinder<*>? = null
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    var monthScrollListener: ((CalendarMonth) -> Unit)? = null

    val internalScrollListener = CalendarScrollListener(this)

    val scrollController = ScrollController()

    /** Rebuilds the months after the range or the first day of the week changed. */
    fun updateAdapter() {
        val start = startMonth ?: return
        val end = endMonth ?: return
        (adapter as? MonthCalendarAdapter)?.update(start, end)
        post { scrollController.onScrollStopped() }
    }

    /** Shows [month]; the month listener hears it once the calendar has settled. */
    fun scrollToMonth(month: YearMonth) {
        val position = (adapter as? MonthCalendarAdapter)?.positionOf(month) ?: return
        scrollToPosition(position)
        post { scrollController.onScrollStopped() }
    }

    /** Tells the month listener which month the calendar shows once a scroll stopped. */
    inner class ScrollController {
        fun onScrollStopped() {
            val calendarAdapter = adapter as? MonthCalendarAdapter ?: return
            val manager = layoutManager as? LinearLayoutManager
            val visible = manager?.findFirstCompletelyVisibleItemPosition() ?: NO_POSITION
            val position = if (visible != NO_POSITION) visible else manager?.findFirstVisibleItemPosition() ?: NO_POSITION
            val month = calendarAdapter.months.getOrNull(if (position != NO_POSITION) position else 0) ?: return
            monthScrollListener?.invoke(month)
        }
    }
}
