package com.evrevex.mobileagent.ui.adapter.holder

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import app.ui2.ItemSelectionListener
import com.evrevex.mobileagent.R

/**
 * A row of the type picker's category tree (layout item_drop_down_title_card): a tap on the row
 * picks it, a tap on its expand button opens or closes its children.
 */
class DropDownTitleCardViewHolder(view: View, clickListener: ItemClickListener, toggleListener: ItemSelectionListener) :
    RecyclerView.ViewHolder(view) {

    /** A row: the category id as text, its name, whether it may be picked or opened, its depth. */
    data class Model(val id: String, val title: String?, val selectable: Boolean, val expandable: Boolean, val depth: Int)

    val titleView: TextView = view.findViewById(R.id.tv_title)
    val depthView: View = view.findViewById(R.id.title_container)
    val selectButton: View = view.findViewById(R.id.btn_expand)
    val expandButton: View = view.findViewById(R.id.iv_expand)
    var expanded = false

    init {
        view.setOnClickListener { clickListener.onItemClick(bindingAdapterPosition, it) }
        selectButton.setOnClickListener {
            expanded = !expanded
            toggleListener.onSelectionChanged(bindingAdapterPosition, expanded)
        }
    }
}
