package com.evrevex.mobileagent.io.model

import com.evrevex.mobileagent.R

/** A seller's status line in the pick list: blocked sellers say so, the others are active. */
fun ActiveSeller.getStatusText(): String = if (isBlocked) "Заблокирован" else "Активен"

/** The colour of that status line: red for a blocked seller, green for an active one. */
fun getStatusColorRes(seller: ActiveSeller): Int = if (seller.isBlocked) R.color.seller_blocked else R.color.seller_active
