package calendaradapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.calendar.DayBinder
import calendardata.CalendarDay
import calendardata.CalendarItemType
import calendardata.CalendarMonth
import com.evrevex.mobileagent.R
import containers.ViewContainer
import java.time.YearMonth
import java.time.temporal.ChronoUnit
import ru.rt.widgets.calendar.view.CalendarView
import ru.rt.widgets.calendar.view.OutDateStyle

/**
 * The months of a [CalendarView], one page each: rows of seven day cells from the view's first
 * day of the week, the days of the neighbouring months filling the first and last rows.
 */
class MonthCalendarAdapter(
    private val calView: CalendarView,
    private val outDateStyle: OutDateStyle,
    startMonth: YearMonth,
    endMonth: YearMonth
) : RecyclerView.Adapter<MonthCalendarAdapter.MonthViewHolder>() {

    var months: List<CalendarMonth> = build(startMonth, endMonth)
        private set

    fun update(startMonth: YearMonth, endMonth: YearMonth) {
        months = build(startMonth, endMonth)
        notifyDataSetChanged()
    }

    fun positionOf(month: YearMonth): Int = months.indexOfFirst { it.yearMonth == month }

    private fun build(startMonth: YearMonth, endMonth: YearMonth): List<CalendarMonth> {
        val count = ChronoUnit.MONTHS.between(startMonth, endMonth).toInt() + 1
        return (0 until count).map { month(startMonth.plusMonths(it.toLong())) }
    }

    private fun month(yearMonth: YearMonth): CalendarMonth {
        val first = yearMonth.atDay(1)
        val leading = (first.dayOfWeek.value - calView.firstDayOfWeek.value + 7) % 7
        var day = first.minusDays(leading.toLong())
        val weeks = mutableListOf<List<CalendarDay>>()
        while (weeks.size < 6 && (YearMonth.from(day) <= yearMonth || outDateStyle == OutDateStyle.EndOfGrid)) {
            weeks += (0 until 7).map {
                val date = day.plusDays(it.toLong())
                val type = when {
                    YearMonth.from(date) < yearMonth -> CalendarItemType.InDate
                    YearMonth.from(date) > yearMonth -> CalendarItemType.OutDate
                    else -> CalendarItemType.MonthDate
                }
                CalendarDay(date, type)
            }
            day = day.plusDays(7)
        }
        return CalendarMonth(yearMonth, weeks)
    }

    override fun getItemCount(): Int = months.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val page = LinearLayout(parent.context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return MonthViewHolder(page)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val page = holder.itemView as LinearLayout
        page.removeAllViews()
        val binder = calView.dayBinder as DayBinder<ViewContainer>?
        val inflater = LayoutInflater.from(page.context)
        for (week in months[position].weekDays) {
            val row = LinearLayout(page.context).apply { orientation = LinearLayout.HORIZONTAL }
            for (day in week) {
                val cell = inflater.inflate(R.layout.calendar_day_layout, row, false)
                cell.layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
                if (binder != null) {
                    binder.bind(binder.createContainer(cell), day)
                }
                row.addView(cell)
            }
            page.addView(row)
        }
    }

    class MonthViewHolder(view: LinearLayout) : RecyclerView.ViewHolder(view)
}
