/*
 * Login result states, each mapped to a drawable for display. FAILURE and NEED_CHANGE_PASSWORD
 * share the same red warning icon.
 */
package com.evrevex.mobileagent.io.model

import androidx.annotation.DrawableRes
import com.evrevex.mobileagent.R

enum class LoginTypeStatus {
    SUCCESS, FAILURE, NEED_CHANGE_PASSWORD;

    @DrawableRes
    fun getIconResId(): Int {
        return when (this) {
            SUCCESS -> R.drawable.ic_check
            FAILURE -> R.drawable.ic_warning_red_24dp
            NEED_CHANGE_PASSWORD -> R.drawable.ic_warning_red_24dp
        }
    }
}
