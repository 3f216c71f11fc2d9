/*
 * Shows a house's entrances in a RecyclerView from a flat list of TypedItem, where viewType picks
 * the holder: 1 is a title string, 2 an entrance action and 3 an alert model. The owner fills and
 * diffs the list through items and sections. The adapter also tells DividerItemDecoration how
 * large a divider each row gets. Taps on entrance rows reach OnEntranceClickListener through a
 * callback handed to each action holder.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_entrances

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.io.model.routelist.HouseEntrance
import app.ui2.ActionItem as ActionModel
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback
import app.ui.holders.ActionViewHolder
import app.ui.holders.AlertItemHolder as AlertViewHolder
import app.ui.holders.PaddedTextHolder
import com.evrevex.mobileagent.ui.adapter.item.TypedItem

// view types: 1 - title, 2 - entrance action, 3 - alert
class HouseEntrancesAdapter(context: Context) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        DividerItemDecoration.DecorationProvider {

    /**
     * Mutated in place by the owner; each value must match its viewType, and type-2 items must
     * carry a HouseEntrance payload.
     */
    val items = ArrayList<TypedItem<*>>()
    /**
     * Diff callback whose old and new lists the owner sets before running DiffUtil against items.
     */
    val sections = ItemDiffCallback()

    var entranceClickListener: OnEntranceClickListener? = null

    /**
     * Receives the adapter position of a tapped action row and does nothing when no listener is
     * set; it casts the payload to HouseEntrance, so only type-2 rows may call it.
     */
    private val actionCallback: (Int) -> Unit = actionCallback@{ position ->
        val checked = true
        val holder = entranceClickListener ?: return@actionCallback
        val item = items[position]
        if (checked) {
            holder.onEntranceClick(item.payload as HouseEntrance)
        }
    }

    /**
     * Picks the divider from the current and previous view types, using -1 for a missing
     * neighbour. An entrance right after an alert gets MEDIUM, other entrances and alerts get
     * SMALL, and titles get none. Example: types [1, 3, 2, 2] give null, SMALL, MEDIUM, SMALL.
     */
    override fun getItemSize(recyclerView: RecyclerView, position: Int): DividerItemDecoration.ItemSize? {
        if (position == RecyclerView.NO_POSITION) return null

        val prevViewType = if (position != 0) items[position - 1].viewType else -1
        val currentViewType = if (position < items.size) items[position].viewType else -1

        if (currentViewType == 2 && prevViewType == 3) {
            return DividerItemDecoration.ItemSize.MEDIUM
        }

        return if (currentViewType == 2 || currentViewType == 3)
            DividerItemDecoration.ItemSize.SMALL
        else
            null
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = viewHolder.itemViewType
        val items = this.items

        when (viewType) {
            1 -> {
                val title = items[position].value as String

                val titleHolder = viewHolder as PaddedTextHolder
                titleHolder.setText(title)
                // Keeps the layout's top and bottom padding but sets the left and right padding to
                // zero.
                viewHolder.setPadding(0, viewHolder.itemView.paddingTop, 0, viewHolder.itemView.paddingBottom)
            }
            3 -> {
                val alertHolder = viewHolder as AlertViewHolder
                val model = items[position].value as AlertViewHolder.AlertModel
                alertHolder.bind(model)
            }
            2 -> {
                val item = items[position]
                val action = item.value as ActionModel

                val actionHolder = viewHolder as ActionViewHolder
                actionHolder.setEnabled(item.enabled)
                actionHolder.bind(action.iconRes, action.title)
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Only action holders get actionCallback, so only entrance rows react to taps; unknown types
     * throw here, as they do in binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> PaddedTextHolder.create(parent)
            3 -> AlertViewHolder.Factory.create(parent, null)
            2 -> ActionViewHolder.create(parent, actionCallback)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    interface OnEntranceClickListener {
        fun onEntranceClick(entrance: HouseEntrance)
    }
}
