/*
 * Shows GenericValueItem rows in a RecyclerView. Each row's holder is chosen from the item's
 * viewType, and taps go to an OptionSelectedListener. The owner fills items directly and uses
 * diffHelper to dispatch updates. clickHandler reads listener only when a tap happens, so listener
 * can be set after construction.
 */
package app.delivery.subscriber

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import app.ui.holders.ItemHolder
import app.ui.holders.TextIconHolder
import app.ui.item.GenericValueItem
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.R

class DeliverySubscriberAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * The owner changes this list in place; the adapter only reads it, so every change has to be
     * followed by a notify or diff dispatch.
     */
    val items = ArrayList<GenericValueItem<Any>>()
    val diffHelper = ItemDiffCallback()
    // A row's tap tells the listener its position.
    val clickHandler = ItemClickListener { position, _ ->
        if (position != RecyclerView.NO_POSITION) listener?.onOptionSelected(position)
    }
    var listener: OptionSelectedListener? = null

    override fun getItemCount() = items.size

    /**
     * Every item's viewType must be 0 or 1, because onCreateViewHolder and onBindViewHolder throw
     * IllegalStateException for any other value.
     */
    override fun getItemViewType(position: Int) = items[position].viewType

    // View type 0 is an item row, view type 1 is an option row
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> (holder as ItemHolder).bind(items[position].value as ItemHolder.Model<*>)
            1 -> (holder as TextIconHolder).setTitle(items[position].value as CharSequence?)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // Only this holder is given clickHandler.
            0 -> ItemHolder.Factory.createWithMargins(parent, clickHandler)
            1 -> TextIconHolder.create(parent, R.layout.item_delivery_subscriber_option, true)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    interface OptionSelectedListener {
        fun onOptionSelected(position: Int)
    }
}
