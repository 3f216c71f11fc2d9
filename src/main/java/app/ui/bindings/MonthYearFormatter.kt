/*
 * Holds a "MMMM yyyy" SimpleDateFormat for the default locale that takes its month names from the
 * fullMonthNames string array and formats in DateUtils.timeZone.
 */
package app.ui.bindings

import android.content.Context
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.DateUtils
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale

class MonthYearFormatter(val context: Context) {
    val monthFormat = SimpleDateFormat(
            "MMMM yyyy",
            Locale.getDefault()).apply {
        dateFormatSymbols = DateFormatSymbols.getInstance().apply {
            months = context.resources.getStringArray(R.array.fullMonthNames)
        }
        timeZone = DateUtils.timeZone
    }
}
