/*
 * Extension properties that turn an ActiveSeller's isBlocked flag into a status color resource and
 * a status label.
 */
@file:JvmName("ActiveSellerKt")

package com.evrevex.mobileagent.io.model

import androidx.annotation.ColorRes
import com.evrevex.mobileagent.R

@get:ColorRes
val ActiveSeller.statusColorRes: Int
    get() = if (isBlocked) R.color.orange_ff7f00 else R.color.green_a9c639

val ActiveSeller.statusText: String
    get() = if (isBlocked) "Заблокированная УЗ" else "Действующая УЗ"
