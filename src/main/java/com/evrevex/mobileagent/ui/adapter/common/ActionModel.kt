package com.evrevex.mobileagent.ui.adapter.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** An action row of a list: its title (a resource, or a text with a description) and its icon. */
data class ActionModel(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int,
                       val title: String? = null, val description: String? = null) {
    constructor(title: String?, description: String?, @DrawableRes iconRes: Int) : this(0, iconRes, title, description)
}
