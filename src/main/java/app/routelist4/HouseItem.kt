/*
 * Holds one house card with its display texts: address and distance as nullable plain strings, the
 * rest as spannable text.
 */
package app.routelist4

import android.text.SpannableStringBuilder
import com.evrevex.mobileagent.io.model.routelist.HouseCard

data class HouseItem(
    val houseCard: HouseCard,
    val address: String?,
    val status: SpannableStringBuilder,
    val distance: String?,
    val flatQuantity: SpannableStringBuilder,
    val competitorCount: SpannableStringBuilder,
    val competitors: SpannableStringBuilder,
    val technologies: SpannableStringBuilder
)
