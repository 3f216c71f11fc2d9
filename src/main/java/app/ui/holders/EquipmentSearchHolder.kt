/*
 * Holds one category row of an equipment search list, with a title, select and expand buttons, and
 * a depth view. A tap on the row reaches expandListener with the position and the stable item id.
 * The select button routes its clicks through a ClickDispatcher to this same onClick. The expanded
 * and animating flags are plain state, set by ShowAnimationListener and HideAnimationListener when
 * an animation ends.
 */
package app.ui.holders

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.dispatch.ClickDispatcher
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.feature.equipment.search.CategoryCheckListener
import com.evrevex.mobileagent.ui.feature.equipment.search.CategoryClickListener

class EquipmentSearchHolder(
        itemView: View,
        val expandListener: CategoryClickListener?,
        val selectListener: CategoryCheckListener?
) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    val titleView: TextView = itemView.findViewById(android.R.id.text1)
    val selectButton: View = itemView.findViewById(R.id.selectButton)
    val expandButton: View = itemView.findViewById(R.id.expandButton)
    val depthView: View = itemView.findViewById(R.id.depth)

    var expanded = false
    var animating = false

    init {
        selectButton.setOnClickListener(ClickDispatcher(5, this))
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        expandListener?.onItemClick(adapterPosition, itemId, v)
    }

    data class Model constructor(
            val id: String? = null,
            val title: String? = null,
            val isSelectable: Boolean = true,
            val isExpandable: Boolean = false,
            val depth: Int = 0
    )

    companion object {
        const val VIEW_TYPE = 0
    }
}
