package schedule

import android.view.View
import android.widget.TextView
import com.evrevex.mobileagent.R
import containers.ViewContainer

/** A day cell of the work schedule: the day's number and its dots. */
class DayContainer(view: View) : ViewContainer(view) {
    val dayText: TextView = view.findViewById(R.id.calendar_day_text)
    val dotContainer: View = view.findViewById(R.id.calendar_day_dots)
}
