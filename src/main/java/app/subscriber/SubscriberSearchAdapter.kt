/*
 * Backs a RecyclerView of GenericValueItem rows, each drawn as a tappable item row or as a
 * separator title, chosen by its viewType. Taps from the row holders go through itemClickCallback
 * into onItemClick, which hands the row's first id to the external listener. The items list and
 * diffHelper are public so that the owner can replace the contents and dispatch the diff itself.
 */
package app.subscriber

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import app.ui.item.GenericValueItem
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.R
import app.ui.holders.ItemHolder as ItemViewHolder
import app.ui.holders.TextIconHolder

class SubscriberSearchAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    /**
     * The owner mutates this directly, so every change must be followed by notifying the adapter,
     * as the diff dispatch does.
     */
    val items: MutableList<GenericValueItem<*>> = ArrayList()
    /**
     * Shared diff callback; its old and new lists must be set before each diff is calculated.
     */
    val diffHelper: ItemDiffCallback = ItemDiffCallback()
    private val itemClickCallback = ItemClickListener { position, _ -> onItemClick(position) }

    var listener: OnItemClickListener? = null

    /** A row's tap tells the listener the row's first id (0 client search, 1 region). */
    fun onItemClick(position: Int) {
                // Ignores taps when no listener is set or the position is NO_POSITION; rows whose
                // ids are null or empty are ignored too.
                if (listener != null && position != RecyclerView.NO_POSITION) {
                    val item = items[position] as GenericValueItem<*>

                    val ids = item.ids
                    if (ids != null && ids.size > 0) {
                        val listener = listener
                        listener!!.onItemClick(item.ids[0])
                    }
                }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    // View types: 0 - item, 1 - separator
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> {
                // Item rows must carry an ItemHolder model as their value, or this cast fails.
                val data = items[position].value as ItemViewHolder.Model<*>
                (holder as ItemViewHolder).bind(data)
            }

            // Separator rows must carry a CharSequence title.
            1 -> (holder as TextIconHolder).setTitle(items[position].value as CharSequence)

            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> ItemViewHolder.Factory.createWithMargins(parent, itemClickCallback)

            1 -> TextIconHolder.create(parent, R.layout.item_separator, true)

            else -> throw IllegalStateException("Unknown viewType")
        }
    }
}
