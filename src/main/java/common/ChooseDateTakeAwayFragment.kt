package common

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryApplication
import com.evrevex.mobileagent.io.model.TakeAwayOrg
import com.evrevex.mobileagent.util.DateUtils
import java.util.Calendar

/**
 * The take-away day: the days of the application's period on which the organisation ("org"
 * argument) works and is not closed. The chosen day goes back to the target fragment as
 * "planDate" (dd.MM.yyyy).
 */
class ChooseDateTakeAwayFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val org = requireArguments().getParcelable<TakeAwayOrg>("org")!!
        val days = workingDays(org, DeliveryApplication.getInstance())
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.choose_date_title)
                .setItems(days.toTypedArray()) { _, which ->
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra("planDate", days[which]))
                }
                .create()
    }

    companion object {
        /** Monday is day 1 of the organisation's schedule. */
        @JvmStatic
        fun workingDays(org: TakeAwayOrg, application: DeliveryApplication): List<String> {
            val days = ArrayList<String>()
            val calendar = Calendar.getInstance(DateUtils.DEFAULT_TIME_ZONE)
            calendar.timeInMillis = application.dateFromInMillis
            while (calendar.timeInMillis <= application.dateToInMillis) {
                val dayNumber = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1
                if (!org.isDayWeekend(dayNumber) && !org.isHoliday(calendar.timeInMillis)) {
                    days.add(DateUtils.formatMillis(calendar.timeInMillis))
                }
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
            return days
        }
    }
}
