/*
 * Creates and binds list rows for MultiSelectAdapter with the plain checkable layout; only the
 * layout resource differs from ExpandableItemDelegate. Each check reaches the adapter's listener
 * as onItemClick(position, checked). Binding shows the item title together with the flag stored
 * for that position in states.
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

internal class SelectableItemDelegate : MultiSelectAdapter.ItemDelegate<ParcelableItem> {
    override fun createViewHolder(parent: ViewGroup, listener: MultiSelectAdapter.ItemClickListener): RecyclerView.ViewHolder {
        // Same binding as the expandable delegate, but with the plain checkable layout and
        // the same check listener.
        return CheckableItemHolder.create(R.layout.item_checkable, parent,
            ItemCheckListener { _, checked, position, _ -> listener.onItemClick(position, checked) })
    }

    override fun bindViewHolder(items: ArrayList<ParcelableItem>, position: Int, holder: RecyclerView.ViewHolder, states: ParcelableSparseBooleanArray) {
        val item = items[position]
        // The check mark follows whatever states holds for this index, not anything kept in the
        // holder, so a recycled holder cannot show a stale selection.
        val isSelected = states[position]
        val itemHolder = holder as CheckableItemHolder
        itemHolder.bind(item.title, isSelected)
    }
}
