/*
 * Shows a mixed list of GenericValueItem entries in a RecyclerView. Each item's viewType picks
 * both the holder built in onCreateViewHolder and the way onBindViewHolder fills it. Only type 1
 * holders get the click callback, and their clicks pass through onItemClick, which reports the
 * item's first id to the listener.
 */
package app.guarantee

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.ItemHolder
import app.ui.holders.LayoutHolder
import app.ui.holders.TextHolder
import app.ui.holders.TextIconHolder
import app.ui.item.BaseItem
import app.ui.item.GenericValueItem
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.R

class MultiTypeAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<GenericValueItem<*>>()
    val helper = ItemDiffCallback()
    /**
     * Adapts the holder's two-argument click to onItemClick and drops the second argument.
     */
    val holderCallback = app.ui2.ItemClickListener { position, _ -> onItemClick(position) }

    fun onItemClick(position: Int) {
        // NO_POSITION is skipped so that a click on a holder no longer bound to an item cannot
        // index the list. With no listener set, the click is dropped.
        if (position != RecyclerView.NO_POSITION) {
            if (listener != null) {
                // The item must have at least one id: for ids [42, 7] the listener receives 42.
                val id: Int = (items[position] as GenericValueItem<*>).ids[0]
                listener!!.onItemSelected(id)
            }
        }
    }

    var listener: ItemClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            1 -> return ItemHolder.Factory.createWithMargins(parent, holderCallback)

            2 -> return TextIconHolder.create(parent, R.layout.item_big_text_icon, true)

            3 -> return LayoutHolder.create(parent, R.layout.item_text)

            4 -> {
                val holder = TextHolder.create(parent)
                val itemView = holder.itemView
                // Type 4 text rows get the same dimension as left and right padding while keeping
                // their own top and bottom padding.
                itemView.setPadding(
                    context.resources.getDimensionPixelSize(2131165382),
                    holder.itemView.paddingTop,
                    context.resources.getDimensionPixelSize(2131165382),
                    holder.itemView.paddingBottom
                )
                return holder
            }

            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return (items[position] as GenericValueItem<*>).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // Each item's value must match its viewType: an ItemHolder.Model for type 1, and a
            // CharSequence, possibly null, for types 2 and 4.
            1 -> (holder as ItemHolder).bind((items[position] as GenericValueItem<*>).value as ItemHolder.Model<*>)
            2 -> (holder as TextIconHolder).setTitle((items[position] as GenericValueItem<*>).value as CharSequence?)
            // Layout-only items have nothing to bind.
            3 -> {}
            4 -> (holder as TextHolder).setTitle((items[position] as GenericValueItem<*>).value as CharSequence?)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    interface ItemClickListener {
        fun onItemSelected(id: Int)
    }
}
