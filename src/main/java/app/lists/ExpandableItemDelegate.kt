/*
 * Creates and binds list rows for MultiSelectAdapter with the expandable checkable layout. A row's
 * check change reaches the adapter as onItemClick(position, checked). Binding reads the checked
 * flag for that position from the adapter's states array, so the adapter, not the holder, owns
 * selection.
 */
package app.lists

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemCheckListener
import app.list.MultiSelectAdapter
import app.ui.holders.CheckableItemHolder
import app.ui.item.ParcelableItem
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray

/**
 * Binds expandable checkable rows; a row's check goes to the adapter's listener.
 */
internal class ExpandableItemDelegate : MultiSelectAdapter.ItemDelegate<ParcelableItem> {
    override fun createViewHolder(parent: ViewGroup, listener: MultiSelectAdapter.ItemClickListener): RecyclerView.ViewHolder {
        // The listener's first and fourth arguments are dropped; only the position and the checked
        // state are passed on.
        return CheckableItemHolder.create(R.layout.item_checkable_expandable, parent,
            ItemCheckListener { _, checked, position, _ -> listener.onItemClick(position, checked) })
    }

    override fun bindViewHolder(items: ArrayList<ParcelableItem>, position: Int, holder: RecyclerView.ViewHolder, states: ParcelableSparseBooleanArray) {
        val item = items[position]
        val isSelected = states[position]
        val itemHolder = holder as CheckableItemHolder
        itemHolder.bind(item.title, isSelected)
    }
}
