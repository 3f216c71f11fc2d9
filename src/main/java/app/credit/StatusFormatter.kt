/*
 * Builds a labeled status line whose value is the localized yes, the localized no, or a dash
 * placeholder when the status is unknown.
 */
package app.credit

import android.content.Context
import android.text.SpannableStringBuilder
import androidx.annotation.StringRes
import com.evrevex.mobileagent.util.ViewUtils

class StatusFormatter(val context: Context) {

    val yesText = context.getString(2131821717)
    val noText = context.getString(2131821473)
    val emptyText = "--"

    fun buildStatus(@StringRes textId: Int, isSuccess: Boolean?): SpannableStringBuilder {
        // Only true gets the first colour; false and null share the second.
        val color = if (isSuccess == true) 2131099752 else 2131100026
        val value = when (isSuccess) {
            true -> yesText
            false -> noText
            null -> emptyText
        }

        return ViewUtils.labeledColoredText(context, textId, value, color)
    }

}
