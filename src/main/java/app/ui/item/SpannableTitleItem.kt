/*
 * Pairs a styled title with an optional plain subtitle, passing 13 to BaseItem.
 */
package app.ui.item

import android.text.SpannableStringBuilder

class SpannableTitleItem(
        val title: SpannableStringBuilder,
        val subtitle: String?
) : BaseItem(13)
