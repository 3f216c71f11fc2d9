/*
 * Renders the details rows as a RecyclerView list. Each item's viewType picks the holder: 1 for
 * padded text, 2 for single text, 3 for a highlighted action button and 101 for a progress layout
 * that is never bound. The fragment replaces items in place and dispatches DiffUtil updates
 * through diffCallback. The divider decoration asks getItemSize for each position.
 */
package com.evrevex.mobileagent.ui.feature.offline.order_details

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.internal.AdapterClickHandler
import com.evrevex.mobileagent.R
import app.ui.holders.ActionViewHolder
import app.ui.holders.LayoutHolder
import app.ui.holders.PaddedTextHolder
import app.ui.holders.SingleTextHolder
import app.ui.item.GenericValueItem as BaseItem
import app.ui2.ActionItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback

class OrderDetailsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        DividerItemDecoration.DecorationProvider {
    /**
     * Set by the fragment; action-code handling goes through it.
     */
    var actionListener: OnActionListener? = null
    val items = ArrayList<BaseItem<*>>()
    val diffCallback = ItemDiffCallback()
    val clickHandler = AdapterClickHandler(8, this)

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> PaddedTextHolder.create(parent).apply {
                // Horizontal padding is zeroed and vertical padding kept, so the text lines up
                // with the list's own padding.
                text.isAllCaps = false
                setPadding(0, itemView.paddingTop, 0, itemView.paddingBottom)
            }

            2 -> {
                SingleTextHolder.create(parent).apply {
                    val topPadding = itemView.paddingTop
                    val bottomPadding = itemView.paddingBottom
                    // The padding is set on the text view itself, using the item view's vertical
                    // padding.
                    text.setPadding(0, topPadding, 0, bottomPadding)
                }
            }

            3 -> ActionViewHolder.create(parent, R.layout.holder_action_button, clickHandler).apply {
                setStyle(ActionViewHolder.ActionStyle.HIGHLIGHTED)
            }

            101 -> {
                LayoutHolder.create(parent, R.layout.holder_progress)
            }

            else -> {
                // Any viewType other than 1, 2, 3 or 101 throws.
                throw IllegalStateException("Unknown viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                (holder as PaddedTextHolder).setText(items[position].value as CharSequence)
            }

            2 -> {
                (holder as SingleTextHolder).setText(items[position].value as CharSequence?)
            }

            3 -> {
                val itemValue = items[position]
                // An unchecked cast; viewType 3 items must hold an ActionItem.
                val item = itemValue as BaseItem<ActionItem>
                val actionItem = item.value as ActionItem
                val actionHolder = holder as ActionViewHolder
                actionHolder.setEnabled(item.enabled)
                actionHolder.bind(actionItem.iconRes, actionItem.title)
            }

            // The progress layout has nothing to bind.
            101 -> {
            }

            else -> {
                throw IllegalStateException("Unknown viewType")
            }
        }
    }

    /**
     * Gives a small divider when this item or the previous one is viewType 101, or when this item
     * is an action; otherwise null. For items [1, 101, 2], position 0 gives null, while positions
     * 1 and 2 give SMALL.
     */
    override fun getItemSize(parent: RecyclerView, position: Int): DividerItemDecoration.ItemSize? {
        if (position != RecyclerView.NO_POSITION) {
            // A position at or past the end counts as viewType -1.
            val viewType = if (position < items.size) {
                items[position].viewType
            } else {
                -1
            }
            val prevViewType = if (position == 0) {
                -1
            } else {
                items[position - 1].viewType
            }

            if (viewType == 101 || prevViewType == 101 || viewType == 3) {
                return DividerItemDecoration.ItemSize.SMALL
            }
        }
        return null
    }

    interface OnActionListener {
        fun onActionClick(action: Int)
    }
}
