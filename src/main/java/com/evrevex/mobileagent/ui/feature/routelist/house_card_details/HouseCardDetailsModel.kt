/*
 * Holds display-ready values for one house's card details: styled text as SpannableStringBuilder,
 * two nested groups for house work text and for the pair of checkable house work options, and an
 * optional action button. Every field has a default except the two CheckableItem values, so
 * HouseWorkAvailable must be built with both.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_card_details

import android.text.SpannableStringBuilder
import app.routelist.housecard.ActionButton
import app.routelist.housecard.CheckableItem

data class HouseCardDetailsModel(
        val houseId: String = "",
        val address: String? = null,
        val status: SpannableStringBuilder? = null,
        val distance: String? = null,
        val flatQuantity: SpannableStringBuilder? = null,
        val competitorCount: SpannableStringBuilder? = null,
        val competitors: SpannableStringBuilder? = null,
        val technologies: SpannableStringBuilder? = null,
        val houseWork: HouseWork? = null,
        val houseWorkAvailable: HouseWorkAvailable? = null,
        val button: ActionButton? = null
) {

    data class HouseWork(
            val flat: SpannableStringBuilder? = null,
            val ad: SpannableStringBuilder? = null
    )

    data class HouseWorkAvailable(
            val houseWorkFlat: CheckableItem,
            val houseWorkAd: CheckableItem
    )

}
