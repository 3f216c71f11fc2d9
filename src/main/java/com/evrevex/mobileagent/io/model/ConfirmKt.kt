/*
 * Sets a dialog builder's button labels from a Confirm's type. NrfsWaitFixing gets a
 * stopping-instruction positive button, a cancel negative button, and a close label stored in the
 * builder args under "neutral_text". Every other type gets yes and close.
 */
@file:JvmName("ConfirmKt")

package com.evrevex.mobileagent.io.model

import android.content.Context
import com.evrevex.mobileagent.R
import app.dialog.AlertDialogFragment

fun Confirm.setButtons(context: Context, builder: AlertDialogFragment.Builder) {
    when (type) {
        ConfirmType.NrfsWaitFixing -> {
            builder.setPositiveText(context.getString(R.string.instruction_of_stopping))
            builder.setNegativeText(context.getString(R.string.cancel))
            val string = context.getString(R.string.close)
            builder.args.putString("neutral_text", string)
        }
        else -> {
            builder.setPositiveText(context.getString(R.string.yes))
            builder.setNegativeText(context.getString(R.string.close))
        }
    }
}
