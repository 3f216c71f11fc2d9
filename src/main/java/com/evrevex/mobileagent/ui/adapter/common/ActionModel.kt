package com.evrevex.mobileagent.ui.adapter.common

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** An action row of a list: its title and its icon. */
data class ActionModel(@StringRes val titleRes: Int, @DrawableRes val iconRes: Int)
