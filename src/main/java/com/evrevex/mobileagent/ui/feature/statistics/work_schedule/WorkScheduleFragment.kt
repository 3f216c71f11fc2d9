/*
 * Shows a worker's schedule as a month calendar. hasPresenter fills the injected fields from the
 * app component. It must run before the lazy presenter is first read, since the presenter is built
 * by the factory with the worker_id argument. onCreateView finds the views, and onViewCreated sets
 * up the calendar for the current month. It keeps the title in step with the visible month and
 * installs the day binder, which reads days from this fragment. The presenter later calls render,
 * which replaces days, resets the month range and rebuilds the adapter so cells rebind with the
 * new colours.
 */
package com.evrevex.mobileagent.ui.feature.statistics.work_schedule

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.BaseFragment
import calendaradapter.MonthCalendarAdapter
import calendarcheck.DateRangeChecks
import com.evrevex.mobileagent.R
import app.AppComponentHolder
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.util.Date
import java.util.Locale
import moxy.ktx.moxyPresenter
import ru.rt.widgets.calendar.view.CalendarView
import ru.rt.widgets.calendar.view.internal.monthcalendar.MonthCalendarLayoutManager
import schedule.WorkScheduleView

class WorkScheduleFragment : BaseFragment(), WorkScheduleView {

	lateinit var presenterFactory: WorkSchedulePresenter.Factory

	/**
	 * A missing worker_id argument becomes an empty string passed to the factory.
	 */
	private val presenter by moxyPresenter { presenterFactory.create(arguments?.getString("worker_id") ?: "") }

	/**
	 * Besides returning true, this is where eventSubscriber, tracker and presenterFactory get
	 * their values.
	 */
	override fun hasPresenter(): Boolean {
		AppComponentHolder.component.let {
			eventSubscriber = it.eventSubscriberProvider.get()
			tracker = it.trackerProvider.get()
			presenterFactory = it.workSchedulePresenterFactoryProvider.get()
		}

		return true
	}

	lateinit var titleView: TextView
	lateinit var calendarView: CalendarView

	/**
	 * Empty until the first render, so until then no cell gets a border.
	 */
	var days: Map<LocalDate, WorkScheduleModel.Day> = emptyMap()

	override fun render(data: WorkScheduleModel) {
		days = data.days
		val calendar = calendarView
		// The range is checked before it is assigned to the calendar.
		DateRangeChecks.checkDateRange(data.startMonth, data.endMonth)
		calendar.startMonth = data.startMonth
		calendar.endMonth = data.endMonth
		calendar.firstDayOfWeek = DayOfWeek.MONDAY
		// Rebuilds the adapter so every cell is bound again against the new days map.
		calendar.updateAdapter()
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		val view = inflater.inflate(R.layout.statistics_fragment, container, false)

		calendarView = view.findViewById(R.id.calendar_view)
		titleView = view.findViewById(R.id.calendar_title)

		return view
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val today = LocalDate.now()
		val currentMonth = YearMonth.now()

		// The formatter prints full month names. Its symbols are swapped for the app's
		// calendar_month_names array, so the title text comes from resources rather than the
		// locale.
		SimpleDateFormat("MMMM", Locale.getDefault()).apply {
			val formats = DateFormatSymbols.getInstance().apply {
				months = resources.getStringArray(R.array.calendar_month_names)
			}
			dateFormatSymbols = formats

			val calendar = calendarView
			DateRangeChecks.checkDateRange(currentMonth, currentMonth)
			calendar.startMonth = currentMonth
			calendar.endMonth = currentMonth
			calendar.firstDayOfWeek = DayOfWeek.MONDAY
			// Removing the internal listener before adding it keeps a single registration if this
			// setup runs again.
			val scrollListener = calendar.internalScrollListener
			calendar.removeOnScrollListener(scrollListener)
			calendar.addOnScrollListener(scrollListener)
			// The layout manager and adapter are installed here for the current month only; render
			// later widens the range to the presenter's months.
			calendar.layoutManager = MonthCalendarLayoutManager(calendar)
			calendar.adapter = MonthCalendarAdapter(calendar, calendar.outDateStyle, currentMonth, currentMonth)

			calendarView.scrollToMonth(currentMonth)
			// On each scroll to a month, the title shows that month's first day at the start of
			// the day in the system zone, formatted with the custom names and capitalized.
			calendarView.monthScrollListener = { month ->
				val firstDay = month.yearMonth.atDay(1)
				titleView.text = format(Date.from(firstDay.atStartOfDay(ZoneId.systemDefault()).toInstant())).capitalize()
			}
		}

		// Today is captured once, so the highlighted day does not move if the fragment stays open
		// past midnight.
		calendarView.dayBinder = WorkScheduleDayBinder(today, this)
	}

	companion object
}
