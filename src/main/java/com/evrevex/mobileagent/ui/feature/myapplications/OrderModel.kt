/*
 * Holds one order's display data: ids, address, names, status presentation, chips and order type.
 * Every field is a var that is nullable or has a default, so a model can be built empty and filled
 * in step by step. StatusDetails describes a chip and a card with default icon and colours, and
 * needs cardText and till. StatusCommonDetails pairs an icon and a colour resource with a text.
 */
package com.evrevex.mobileagent.ui.feature.myapplications

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.OrderType
import app.ui.item.IconChipItem

data class OrderModel(
    var id: Long? = null,
    var contractId: String? = null,
    var address: String? = null,
    var fullName: String? = null,
    var sellerFullName: String? = null,
    var statusCommonDetails: StatusCommonDetails? = null,
    var statusDetails: StatusDetails? = null,
    var chips: List<IconChipItem> = emptyList(),
    var orderType: OrderType = OrderType.UNKNOWN
) {
    data class StatusDetails(
        @DrawableRes
        val chipIconResId: Int = R.drawable.ic_access_time_chip,
        @ColorRes
        val chipStrokeColor: Int = R.color.color_62,
        val chipText: String? = null,
        @ColorRes
        val cardBackgroundColor: Int = R.color.color_61,
        val cardText: String?,
        val till: Long
    )

    /**
     * Both resource fields default to 0, which Android never assigns as a resource id, so 0 means
     * none was given.
     */
    data class StatusCommonDetails(
        @DrawableRes
        val iconRes: Int = 0,
        @ColorRes
        val context: Int = 0,
        val text: String? = null
    )
}
