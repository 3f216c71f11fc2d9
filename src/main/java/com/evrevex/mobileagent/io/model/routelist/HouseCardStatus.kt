/*
 * Maps each HouseCardStatus to display text and colour resources and picks the status line shown
 * for a card. A WAITING card shows its availability date in darkblue in place of the given Status;
 * otherwise the Status supplies the text, coloured orange for PROCESSED and darkgrey for anything
 * else.
 */
package com.evrevex.mobileagent.io.model.routelist

import android.content.Context
import androidx.annotation.ColorRes
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.DateUtils

enum class HouseCardStatus(val priority: Int) {
    ASSIGNED(1),
    FREE(2),
    WAITING(3)
}

val HouseCardStatus.titleResId: Int
    get() = when (this) {
        HouseCardStatus.FREE -> R.string.house_card_free
        HouseCardStatus.ASSIGNED -> R.string.house_card_assigned
        HouseCardStatus.WAITING -> R.string.house_card_waiting
    }

val HouseCardStatus.colorResId: Int
    get() = when (this) {
        HouseCardStatus.FREE -> R.color.orange
        HouseCardStatus.ASSIGNED -> R.color.black
        HouseCardStatus.WAITING -> R.color.darkblue
    }

val HouseCard.houseCardStatusDescription: String?
    get() = when (houseCardStatus) {
        HouseCardStatus.FREE, HouseCardStatus.ASSIGNED -> null
        // toHouseCards sets WAITING only when dateBegin is non-null, so the date formatted here
        // comes from a real value.
        HouseCardStatus.WAITING -> {
            "Доступно с ${DateUtils.format(dateBegin, DateUtils.DATE_FORMAT)}"
        }
    }

fun HouseCard.getStatusText(context: Context, status: Status): String? {
    if (houseCardStatus == HouseCardStatus.WAITING) {
        return houseCardStatusDescription
    } else {
        return context.getString(status.titleResId)
    }
}

@ColorRes
fun HouseCard.getStatusColorResId(status: Status): Int {
    if (houseCardStatus == HouseCardStatus.WAITING) {
        return R.color.darkblue
    } else if (status == Status.PROCESSED) {
        return R.color.orange
    } else {
        return R.color.darkgrey
    }
}
