/*
 * Holds a list row's title text view and chip badge, both looked up once when the holder is
 * created.
 */
package app.ui.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.google.android.material.chip.Chip

class ChipViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val title: TextView = view.findViewById(android.R.id.text1)
    val chip: Chip = view.findViewById(R.id.badge)

    companion object {
        const val CHIP_TYPE = 0
    }
}
