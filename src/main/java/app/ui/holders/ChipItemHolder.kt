/*
 * Holds a row with a title, a chip and an icon, each looked up by id once at construction. Taps on
 * the whole row are passed to the optional ItemClickListener with the row position.
 */
package app.ui.holders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import com.evrevex.mobileagent.R
import com.google.android.material.chip.Chip

class ChipItemHolder(
        itemView: View,
        val listener: ItemClickListener?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    val titleView: TextView = itemView.findViewById(android.R.id.text1)
    val chipView: Chip = itemView.findViewById(R.id.chip)
    val iconView: ImageView = itemView.findViewById(android.R.id.icon)

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        listener?.onItemClick(adapterPosition, v)
    }

    /**
     * Display data for one chip row. Every field defaults to null or 0, and 0 is never a valid
     * drawable resource id.
     */
    data class ChipModel constructor(
            val title: String? = null,
            val chip: String? = null,
            val id: Int? = null,
            @DrawableRes
            val iconResId: Int = 0
    )

    companion object {
        const val VIEW_TYPE = 0
    }
}
