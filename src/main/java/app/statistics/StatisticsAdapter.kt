/*
 * Renders statistics rows in a RecyclerView and supplies divider rules for DividerItemDecoration.
 * Each GenericValueItem carries a viewType that chooses the holder and the cast applied to its
 * value. Types 1 (action card), 3 (text), 4 (padded text) and 5 (alert) are handled, and any other
 * type throws. Clicks on action cards go to listener with the item's first id, not its adapter
 * position.
 */
package app.statistics

import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.view.ViewGroup
import app.ui.holders.ActionViewHolder2
import app.ui.holders.AlertItemHolder
import app.ui.holders.PaddedTextHolder
import app.ui.holders.TextHolder
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.R

class StatisticsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DividerItemDecoration.DecorationProvider, DividerItemDecoration.DividerProvider,
    DividerItemDecoration.DividerAfterRule {

    /**
     * Filled in place by the owner, which diffs it through diffHelper. The adapter never changes
     * it itself.
     */
    val items = ArrayList<GenericValueItem<Any>>()

    val diffHelper = ItemDiffCallback()

    /**
     * Nullable, so clicks made before it is set are dropped.
     */
    var listener: ItemClickListener? = null

    /**
     * The type numbers must match the values items report. An item with a type not listed here
     * crashes when its holder is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            4 -> PaddedTextHolder.create(parent)
            3 -> TextHolder.create(parent).apply {
                applyDefaultPadding()
                setTextSizeFromDimen(R.dimen.list_subgroup_text_size)
                setDefaultTextColor()
                enableAutoSize()
            }
            // Only action cards get clickListener, so only type-1 rows report clicks.
            1 -> ActionViewHolder2.CardViewHolderFactory.create(parent, clickListener)
            5 -> AlertItemHolder.Factory.create(parent, null)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.itemViewType
        when (viewType) {
            4 -> (holder as PaddedTextHolder).apply {
                setText(items[position].value as String)
                // Removes the horizontal padding and keeps the holder's own top and bottom
                // padding.
                setPadding(0, holder.itemView.paddingTop, 0, holder.itemView.paddingBottom)
            }
            3 -> (holder as TextHolder).setTitle(items[position].value as CharSequence?)
            1 -> {
                val item = items[position]
                val model = item.value as ActionItem
                val viewHolder = holder as ActionViewHolder2
                // A disabled item stays visible but its card is disabled.
                viewHolder.itemView.isEnabled = item.enabled
                viewHolder.bind(model)
            }
            5 -> {
                (holder as AlertItemHolder).bind(items[position].value as AlertItemHolder.AlertModel)
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * NO_POSITION, for example a view being removed, gets no size. Action cards are medium, alerts
     * are small, and the other types get no divider size.
     */
    override fun getItemSize(parent: RecyclerView, position: Int): DividerItemDecoration.ItemSize? {
        if (position == RecyclerView.NO_POSITION) {
            return null
        }

        val item = items[position]
        return when (item.viewType) {
            1 -> DividerItemDecoration.ItemSize.MEDIUM
            5 -> DividerItemDecoration.ItemSize.SMALL
            else -> null
        }
    }

    override fun getDividerType(parent: RecyclerView): DividerItemDecoration.DecorationStyle {
        return DividerItemDecoration.DecorationStyle.DIVIDER
    }

    /**
     * Always false, so no row forces an extra divider after itself.
     */
    override fun isDividerAfter(parent: RecyclerView, position: Int): Boolean {
        return false
    }

    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    // Forwards a click on an action row to the listener with the item's id.
    private val clickListener: (Int, android.view.View) -> Unit = { position, _ ->
        listener?.onItemClick(items[position].ids[0])
    }
}
