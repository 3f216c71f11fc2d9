package common

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryMethod

/**
 * The courier's date and time: the plan dates the delivery organisation ("method" argument)
 * offers. The chosen one goes back to the target fragment as "planDate".
 */
class ChooseDateTimeFragment : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val method = requireArguments().getParcelable<DeliveryMethod>("method")!!
        val planDates = method.listPlanDate.orEmpty()
        return AlertDialog.Builder(requireContext())
                .setTitle(R.string.choose_date_title)
                .setItems(planDates.map { it.dateFormat as CharSequence }.toTypedArray()) { _: DialogInterface, which: Int ->
                    targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, Intent().putExtra("planDate", planDates[which] as android.os.Parcelable))
                }
                .create()
    }
}
