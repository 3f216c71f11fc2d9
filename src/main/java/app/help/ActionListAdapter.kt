/*
 * Shows action cards in a RecyclerView and reports taps on them to an ActionListener. The owner
 * fills and diffs the list from outside, using items and diffHelper. Only view type 0 is
 * supported, and any other type throws. Each card has two click paths: the card itself and its
 * action view. Both are turned into the item's first id before they reach the listener. The
 * adapter also tells a DividerItemDecoration which rows get a small divider.
 */
package app.help

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.holders.ActionViewHolder2
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemClickListener
import app.ui2.ItemDiffCallback

public class ActionListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>,
    DividerItemDecoration.DecorationProvider {
    /**
     * The owner changes this list in place. Every position given to the other methods indexes into
     * it, so it must match what RecyclerView was last notified of.
     */
    public val items: ArrayList<GenericValueItem<Any>> = ArrayList()
    /**
     * Holds the old and new lists for one DiffUtil pass, and the caller sets both before
     * calculating the diff.
     */
    public val diffHelper: ItemDiffCallback = ItemDiffCallback()
    /**
     * Sends a card tap, by adapter position, to onActionClick.
     */
    public val actionClickHandler: ItemClickListener = ItemClickListener { position, _ -> onActionClick(position) }
    /**
     * Sends taps on a card's action view to onActionRemove; it is attached to that view in
     * onCreateViewHolder.
     */
    public val clickDispatcher: ItemClickListener = ItemClickListener { position, _ -> onActionRemove(position) }
    public var listener: ActionListener? = null

    constructor(context: Context) : super()

    override fun getItemViewType(position: Int): Int {
        return items.get(position).viewType
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == 0) {
            val holder: ActionViewHolder2 =
                ActionViewHolder2.CardViewHolderFactory.create(parent, actionClickHandler)
            val actionView: View? = holder.actionView
            // The position is read when the click happens, not when the holder is built, so it
            // stays correct after items move. A holder that is being removed reports NO_POSITION,
            // which both handlers skip.
            if (actionView != null) actionView.setOnClickListener { clickDispatcher.onItemClick(holder.adapterPosition, it) }
            return holder
        }
        throw IllegalStateException("Unknown viewType")
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.getItemViewType() == 0) {
            val value = items.get(position).value
            (holder as ActionViewHolder2).bind(value as ActionItem)
        } else {
            throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Row 0, NO_POSITION and any position past the end never get a divider. For example, with
     * three type-0 items, position 0 gives null and positions 1 and 2 give SMALL.
     */
    override fun getItemSize(parent: RecyclerView, position: Int): DividerItemDecoration.ItemSize? {
        var viewType = -1
        if (position != RecyclerView.NO_POSITION && position != 0) {
            viewType = if (position < items.size) {
                items.get(position).viewType
            } else {
                -1
            }
        }
        if (viewType == 0) return DividerItemDecoration.ItemSize.SMALL
        return null
    }

    /** A card's tap passes the item's first id to the listener. */
    fun onActionClick(position: Int) {
        // The tap is dropped unless there is a listener and a valid position, and the item must
        // carry at least one id.
        if (listener != null && position != RecyclerView.NO_POSITION) listener!!.onActionClick(items[position].ids[0])
    }

    /** A tap on a card's action view passes the item's first id to the listener. */
    fun onActionRemove(position: Int) {
        if (listener != null && position != RecyclerView.NO_POSITION) listener!!.onActionRemove(items[position].ids[0])
    }

    /**
     * Implementations receive an item's first id in the parameter named position, not an adapter
     * position.
     */
    public interface ActionListener {
        public abstract fun onActionClick(position: Int)

        public abstract fun onActionRemove(position: Int)
    }
}
