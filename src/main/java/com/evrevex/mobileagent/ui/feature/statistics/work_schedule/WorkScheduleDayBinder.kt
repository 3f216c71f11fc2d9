/*
 * Binds one calendar cell of the work schedule. It sets the day number, marks today by underline
 * and bold, and picks the text colour by whether the cell is a date of the shown month. It also
 * draws a coloured border taken from the fragment's days map. The map is read at bind time, so
 * cells change only when the calendar rebinds after render. The dot container is hidden on every
 * path.
 */
package com.evrevex.mobileagent.ui.feature.statistics.work_schedule

import androidx.core.content.ContextCompat
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.view.View
import app.calendar.DayBinder
import calendardata.CalendarDay as CalendarItem
import calendardata.CalendarItemType
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.ViewUtils
import java.time.LocalDate
import schedule.DayContainer

class WorkScheduleDayBinder(
	private val currentDay: LocalDate,
	private val fragment: WorkScheduleFragment
) : DayBinder<DayContainer> {

	override fun createContainer(view: View): DayContainer =
		DayContainer(view)

	override fun bind(container: DayContainer, day: CalendarItem) {
		val context = container.view.context
		val date = day.date
		container.dayText.text = date.dayOfMonth.toString()
		// Containers are reused, so the flag is cleared as well as set; otherwise a recycled cell
		// would keep today's underline.
		container.dayText.paintFlags = if (date == currentDay) {
			container.dayText.paintFlags or Paint.UNDERLINE_TEXT_FLAG
		} else {
			container.dayText.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
		}

		container.dayText.typeface = if (date == currentDay) {
			Typeface.DEFAULT_BOLD
		} else {
			Typeface.DEFAULT
		}

		val dotContainer = container.dotContainer
		if (day.type == CalendarItemType.MonthDate) {
			container.dayText.setTextColor(ContextCompat.getColor(
				container.dayText.context,
				R.color.shadow_6
			))
			// Dates missing from the fragment's map fall through to the run block below and get no
			// background.
			fragment.days[date]?.run {
				color?.also {
					container.view.setBackgroundResource(R.drawable.statistics_calendar_day_background)
					(container.view.background as? GradientDrawable)?.run {
						// mutate gives this cell its own drawable state, so changing the stroke
						// does not recolour other cells built from the same resource.
						mutate()
						// Draws a 2dp stroke, converted to pixels, in the day's colour resource.
						setStroke(
							ViewUtils.dpToPx(context, 2f).toInt(),
							ContextCompat.getColor(context, it)
						)
					}
				} ?: container.view.setBackgroundResource(0)
				ViewUtils.setVisible(dotContainer, false)
			} ?: run {
				container.view.setBackgroundResource(0)
				ViewUtils.setVisible(dotContainer, false)
			}
		} else {
			container.dayText.setTextColor(ContextCompat.getColor(
				container.dayText.context,
				R.color.calendar_day_out_month_dates
			))
			container.view.setBackgroundResource(0)
			ViewUtils.setVisible(dotContainer, false)
		}
	}
}
