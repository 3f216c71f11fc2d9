/*
 * Shows GenericValueItem rows in a RecyclerView, creating and binding each holder by the item's
 * viewType: 1 for ItemHolder model rows, 2 for text with an icon, 4 for padded text, 5 for single
 * text blocks and 3 for dividers. submitList replaces the rows and lets DiffUtil with
 * ItemDiffCallback dispatch the changes. A tap on a type 1 row reports that item's first id to
 * ItemActionListener.
 */
package com.evrevex.mobileagent.ui.feature.config.service

import app.ui2.ItemDiffCallback
import app.ui.holders.ItemHolder as ItemViewHolder
import app.ui.holders.LayoutHolder
import app.ui.holders.SingleTextHolder
import app.ui.holders.TextHolder
import app.ui.holders.TextIconHolder
import app.ui2.ItemClickListener
import androidx.recyclerview.widget.DiffUtil
import app.ui.item.BaseItem
import app.ui.item.GenericValueItem
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R

class ServiceAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var itemActionListener: ItemActionListener? = null

    val diffCallback = ItemDiffCallback()
    val items = ArrayList<GenericValueItem<*>>()
    /**
     * Every type 1 row needs at least one id, since a click reads ids[0]; the presenter gives them
     * 0, 2 or 3.
     */
    private val actionHandler = ItemClickListener { position, _ -> itemActionListener?.onItemSelected(items[position].ids[0]) }
    private val context: Context = context

    fun submitList(items: List<BaseItem>?) {
        // The old items are copied before clearing because newItems is this same list object,
        // which would otherwise also serve as the old list.
        diffCallback.oldItems = ArrayList(this.items)
        this.items.clear()
        // A null list empties the adapter; each element must be a GenericValueItem or the cast
        // throws.
        items?.forEach { this.items.add(it as GenericValueItem<*>) }
        diffCallback.newItems = this.items
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this)
    }

    override fun getItemViewType(position: Int): Int {
        return (items[position] as GenericValueItem<*>).viewType
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An unknown viewType throws, so a new row type needs a case here and in onBindViewHolder.
        return when (viewType) {
            1 -> {
                val holder = ItemViewHolder.Factory.create(parent, actionHandler)
                holder
            }
            2 -> {
                val holder = TextIconHolder.create(parent, R.layout.item_generic_text_icon, false)
                holder
            }
            4 -> {
                TextHolder.create(parent).apply {
                    // Only the left and right padding change, both to the same margin; top and
                    // bottom keep the layout's values.
                    itemView.setPadding(
                        context.resources.getDimensionPixelSize(R.dimen.default_element_margin2),
                        itemView.paddingTop,
                        context.resources.getDimensionPixelSize(R.dimen.default_element_margin2),
                        itemView.paddingBottom
                    )
                }
            }
            5 -> SingleTextHolder.create(parent).apply {
                // Lines are spaced at 1.2 times with no extra spacing, which applies to the
                // two-line summary the presenter sends as type 5.
                text.setLineSpacing(0f, 1.2f)
            }
            3 -> {
                LayoutHolder.create(
                    parent, R.layout.item_generic_divider
                )
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }


    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.getItemViewType()) {
            1 -> {
                val item = items[position] as GenericValueItem<*>
                val model = item.value as ItemViewHolder.Model<*>
                val iHolder = viewHolder as ItemViewHolder
                iHolder.bind(model)
                // Holders are reused, so clickability is set on every bind: rows holding id 1000
                // are not clickable.
                iHolder.itemView.setClickable(!item.containsId(1000))
                iHolder.itemWidget.setIconTint(R.color.primary)
            }
            2 -> {
                val item = items[position] as GenericValueItem<*>
                val iIHolder = viewHolder as TextIconHolder
                iIHolder.setTitle(item.value as CharSequence)
            }
            4 -> {
                val item = items[position] as GenericValueItem<*>
                val titleHolder = viewHolder as TextHolder
                titleHolder.setTitle(item.value as CharSequence)
            }
            5 -> {
                val item = items[position] as GenericValueItem<*>
                val noticeHolder = viewHolder as SingleTextHolder
                noticeHolder.setText(item.value as CharSequence)
            }
            // Divider rows have nothing to bind.
            3 -> {
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    interface ItemActionListener {
        fun onItemSelected(position: Int)
    }
}
