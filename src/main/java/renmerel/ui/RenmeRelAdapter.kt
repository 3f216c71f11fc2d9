/*
 * Shows a list that mixes seller rows (view type 1) and text separator rows (view type 2). The
 * list is held in a mutable list that the owner fills directly, and seller names pass through the
 * highlighter. A tap on a seller row goes from the holder's onClick to the item-click callback,
 * which looks up the ActiveSeller at that position and passes it to the listener. The same adapter
 * also answers the divider decoration's questions about dividers and item sizes. Each item's
 * viewType must match its value's type, because binding casts the value to ActiveSeller or
 * CharSequence.
 */
package renmerel.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import app.ui.holders.TextIconHolder
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.ActiveSeller
import com.evrevex.mobileagent.io.model.getStatusColorRes
import com.evrevex.mobileagent.io.model.getStatusText
import com.evrevex.mobileagent.util.HighlightFormatter
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils

class RenmeRelAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DividerItemDecoration.DividerAfterRule,
    DividerItemDecoration.DividerProvider,
    DividerItemDecoration.DecorationProvider {

    /**
     * Public so the fragment can set the search query on it before rebinding; it is invoked as a
     * function on each seller's full name to build the title.
     */
    val highlighter = HighlightFormatter(context)
    /**
     * Reads items at click time, so the position must still be valid in the current list; the
     * ActiveSeller cast holds because onCreateViewHolder gives this callback only to type 1
     * holders. With no listener set, taps are ignored.
     */
    private val clickListener = ItemClickListener { position, _ ->
        listener?.onSellerClick(items[position].value as ActiveSeller)
    }

    var listener: SellerClickListener? = null

    /**
     * Owned and changed by the caller; the adapter does not diff, so every change needs a notify
     * call.
     */
    val items = mutableListOf<GenericValueItem<*>>()

    init {
        // created but not kept
        ItemDiffCallback()
    }

    override fun getItemCount() = items.size

    override fun getItemViewType(position: Int) = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            // seller row
            1 -> {
                holder as SellerViewHolder
                val item = items[position].value as ActiveSeller
                val title = highlighter(item.fullName)
                holder.titleView.text = title
                val statusText = item.getStatusText()
                holder.statusView.text = statusText
                // The status colour is a resource id, resolved through ContextCompat against the
                // row's own context.
                getStatusColorRes(item).let { color ->
                    holder.statusView.setTextColor(ContextCompat.getColor(holder.statusView.context, color))
                }
                // Visibility is set again on every bind because holders are recycled; an empty
                // name or status collapses that view instead of leaving a blank line.
                ViewUtils.setVisibleWithLayout(holder.titleView, JsonStringUtils.isNotEmpty(holder.titleView.text))
                ViewUtils.setVisibleWithLayout(holder.statusView, JsonStringUtils.isNotEmpty(holder.statusView.text))
            }
            // separator row
            2 -> {
                holder as TextIconHolder
                holder.setTitle(items[position].value as CharSequence)
            }
            else -> error("Unknown viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            // Only seller holders get the click callback, so separator rows do not respond to
            // taps.
            1 -> return SellerViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.list_item_seller, parent, false),
                clickListener
            )
            2 -> return TextIconHolder.create(parent, R.layout.i_text_icon, true)
        }
        error("Unknown viewType")
    }

    override fun getDividerType(parent: RecyclerView): DividerItemDecoration.DecorationStyle {
        return DividerItemDecoration.DecorationStyle.DIVIDER
    }

    /**
     * For example, with rows [separator, seller, seller], dividers follow positions 1 and 2 but
     * not 0.
     */
    override fun isDividerAfter(parent: RecyclerView, position: Int): Boolean {
        return position != RecyclerView.NO_POSITION && items[position].viewType == 1
    }

    /**
     * For example, a separator at position 0 gives null and a separator at position 3 gives SMALL;
     * positions past the end map to -1 and also give null.
     */
    override fun getItemSize(parent: RecyclerView, position: Int): DividerItemDecoration.ItemSize? {
        if (position != RecyclerView.NO_POSITION && position != 0) {
            val viewType = if (position < items.size) items[position].viewType else -1
            if (viewType == 2) {
                return DividerItemDecoration.ItemSize.SMALL
            }
        }
        return null
    }

    class SellerViewHolder(view: View, clickListener: ItemClickListener?) : RecyclerView.ViewHolder(view), View.OnClickListener{

        private val clickListener: ItemClickListener?

        val titleView: TextView = view.findViewById(R.id.title)
        val statusView: TextView = view.findViewById(R.id.status)

        init {
            this.clickListener = clickListener
            view.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            clickListener?.let {
                // adapterPosition is NO_POSITION while the holder is detached or pending removal,
                // and the click is then dropped.
                val position = adapterPosition
                itemId
                if (position != RecyclerView.NO_POSITION) it.onItemClick(position, view)
            }
        }

        companion object {
            val DEFAULT_ID = 0
        }
    }

    /**
     * The fragment implements this to receive the chosen seller.
     */
    interface SellerClickListener {
        fun onSellerClick(activeSeller: ActiveSeller)
    }
}
