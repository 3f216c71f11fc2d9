package labels

import app.ui.adapter.Period
import com.evrevex.mobileagent.R

/** The tab titles of the periods. */
object PeriodLabels {
    fun titleRes(period: Period): Int = when (period) {
        Period.Day -> R.string.stats_day
        Period.Week -> R.string.stats_week
        Period.Month -> R.string.stats_month
    }
}
