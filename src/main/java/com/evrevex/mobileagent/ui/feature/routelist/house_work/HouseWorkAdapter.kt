/*
 * Adapter for a house's work list with two row kinds: padded text rows and action rows. The owner
 * fills the public items list; each item's viewType picks the holder. An action row's click
 * becomes its item's first id and goes to listener. As a divider provider it gives a small size to
 * action rows except the first row.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_work

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.ui.adapter.common.ActionModel
import app.ui2.DividerItemDecoration as DividerDecoration
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import app.ui.holders.ActionViewHolder
import app.ui.holders.PaddedTextHolder

class HouseWorkAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DividerDecoration.DecorationProvider {

    val items = ArrayList<TypedItem<*>>()

    val diffCallback = ItemDiffCallback()
    /**
     * Forwards the clicked row's action (its first id). Clicks are dropped while no listener is set.
     */
    private val actionClickListener: (Int) -> Unit = { position ->
        listener?.onAction(items[position].ids.first())
    }

    var listener: Listener? = null

    /**
     * Example: items [text, action, action] give null, SMALL, SMALL; position 0 never gets a size,
     * and a position past the list becomes -1 and so null.
     */
    override fun getItemSize(parent: RecyclerView, position: Int): DividerDecoration.ItemSize? {
        if (RecyclerView.NO_POSITION == position) return null
        if (0 == position) return null
        val viewType = if (position < items.size) {
            items[position].viewType
        } else {
            -1
        }
        return when (viewType) {
            VIEW_TYPE_ACTION -> DividerDecoration.ItemSize.SMALL
            else -> null
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Any view type other than the two constants throws instead of binding an empty row.
        when (holder.itemViewType) {
            VIEW_TYPE_TEXT -> {
                val statusData = items[position].value as String
                val statusHolder = holder as PaddedTextHolder
                statusHolder.setText(statusData)
                // Horizontal padding is zeroed while the view's own top and bottom padding is
                // kept.
                statusHolder.setPadding(0, holder.itemView.paddingTop, 0, holder.itemView.paddingBottom)
            }
            VIEW_TYPE_ACTION -> {
                val action = items[position] as TypedItem<ActionModel>
                val actionData = action.value as ActionModel
                val actionHolder = holder as ActionViewHolder
                // The enabled flag comes from the item, which createStatusItem sets from the
                // status.
                actionHolder.setEnabled(action.enabled)
                val title = context.getString(actionData.titleRes)
                actionHolder.bind(actionData.iconRes, title)
            }
            else -> error("Unknown viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_TEXT -> {
                PaddedTextHolder.create(parent)
            }
            VIEW_TYPE_ACTION -> {
                ActionViewHolder.create(parent, actionClickListener)
            }
            else -> error("Unknown viewType")
        }
    }

    interface Listener {
        fun onAction(action: Int)
    }

    companion object {
        private const val VIEW_TYPE_TEXT = 1
        /**
         * Must equal the 2 that HouseWorkPresenter.createStatusItem writes, or its rows will not
         * bind as actions.
         */
        private const val VIEW_TYPE_ACTION = 2
    }
}
