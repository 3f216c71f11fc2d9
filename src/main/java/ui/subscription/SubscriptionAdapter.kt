/*
 * Lists the subscription-service menu as item rows, titles, spacers and plain-text rows, chosen by
 * each GenericValueItem's viewType. A click on an item row sends that row's first id through
 * dispatcher, rather than its adapter position. The fragment owns items and differ, replacing the
 * contents and dispatching a diff.
 */
package ui.subscription

import app.ui.holders.ItemHolder
import app.ui.holders.LayoutHolder
import app.ui.holders.TextHolder
import app.ui.holders.TextIconHolder
import app.ui.item.GenericValueItem
import app.ui2.ItemDiffCallback
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R

class SubscriptionAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ItemActionListener {
        fun onItemClick(position: Int)
    }

    var listener: ItemActionListener? = null
    val items = ArrayList<GenericValueItem<Any>>()
    val differ = ItemDiffCallback()
    /**
     * Receives an item row's first id, or -1 when the row has none. The value -1 matches none of
     * the cases in the fragment's click handler, so such a click does nothing.
     */
    private val dispatcher: (Int) -> Unit = { position -> listener?.onItemClick(position) }

    override fun getItemViewType(position: Int) = items[position].viewType
    override fun getItemCount() = items.size

    // View types: 1 - item, 2 - title, 3 - spacer, 4 - text
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        // A row's click reports the id it carries (GenericValueItem's ids), which the fragment
        // matches.
        1 -> ItemHolder.Factory.create(parent) { position, _ -> dispatcher(items[position].ids.firstOrNull() ?: -1) }
        2 -> TextIconHolder.create(parent, R.layout.item_two_line, true)
        3 -> LayoutHolder.create(parent, R.layout.item_space_8)
        4 -> TextHolder.create(parent).apply {
            // Text rows get base_margin on the left and right and keep the layout's own top and
            // bottom padding.
            itemView.setPadding(
                context.resources.getDimensionPixelSize(R.dimen.base_margin), itemView.paddingTop,
                context.resources.getDimensionPixelSize(R.dimen.base_margin), itemView.paddingBottom
            )
        }
        else -> throw IllegalStateException("Unknown viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder) {
        when (itemViewType) {
            1 -> (this as ItemHolder).bind(items[position].value as ItemHolder.Model<*>)
            2 -> (this as TextIconHolder).setTitle(items[position].value as CharSequence)
            // Spacer rows carry no data, so there is nothing to bind.
            3 -> { }
            // Text rows show their value in the contrastText color.
            4 -> (this as TextHolder).bindTextAndColor(R.color.contrastText, items[position].value as CharSequence)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }
}
