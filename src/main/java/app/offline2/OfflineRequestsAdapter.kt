/*
 * Feeds a RecyclerView from a flat list of TypedItem rows. Each row carries a view type, a value
 * to show and, for action rows, a payload. onCreateViewHolder and onBindViewHolder switch on the
 * view type and cast the value to the matching model, so an item's value must fit its type. Taps
 * on action rows go through onRequestClick or onRetryClick to the ActionListener, which receives
 * the row's payload. The owning screen fills items and diffHelper and dispatches the updates
 * itself.
 */
package app.offline2

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import app.routelist.housecard.ActionClickListener
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.LocalRequest
import app.ui2.ActionItem as ActionModel
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback
import app.ui.holders.ActionViewHolder
import app.ui.holders.AlertItemHolder as AlertViewHolder
import app.ui.holders.PaddedTextHolder
import app.ui.holders.TextHolder
import com.evrevex.mobileagent.ui.adapter.item.TypedItem

class OfflineRequestsAdapter(context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DividerItemDecoration.DividerAfterRule,
    DividerItemDecoration.DividerProvider,
    DividerItemDecoration.DecorationProvider {
    /**
     * The owning screen clears and refills this list. Rows of type TYPE_ACTION must carry a
     * LocalRequest as payload, because both click paths cast the payload to it.
     */
    val items = ArrayList<TypedItem<Any>>()
    /**
     * Holds the old and new lists that the owner hands to DiffUtil when items change.
     */
    val diffHelper = ItemDiffCallback()
    /**
     * Receives taps on the whole action row; ActionViewHolder.create gets it in
     * onCreateViewHolder.
     */
    private val selectionHandler: (Int) -> Unit = { position -> onRequestClick(position) }
    /**
     * Receives taps on the row's separate click view, which onCreateViewHolder wires through
     * ActionClickListener.
     */
    private val clickHandler = ItemClickListener { position, _ -> onRetryClick(position) }

    var listener: ActionListener? = null

    override fun isDividerAfter(view: RecyclerView, position: Int): Boolean = false
    override fun getItemSize(view: RecyclerView, position: Int): DividerItemDecoration.ItemSize? {
        // A position of NO_POSITION or one past the end maps to -1, which matches no type. For
        // example, with three items, position 5 yields null.
        val viewType = if (position != RecyclerView.NO_POSITION && position < items.size) items[position].viewType else -1
        // Only padded text rows and action rows get the small size; plain text rows and alert rows
        // get null.
        return if (viewType == TYPE_TEXT_PADDED || viewType == TYPE_ACTION) {
            DividerItemDecoration.ItemSize.SMALL
        } else {
            null
        }
    }

    override fun getDividerType(view: RecyclerView?) = DividerItemDecoration.DecorationStyle.DIVIDER

    /** A row's tap: the request it shows goes to the listener. */
    fun onRequestClick(position: Int) {
        // Any row that is not an action row has no LocalRequest payload, so this cast throws for
        // it.
        if (position != RecyclerView.NO_POSITION) listener?.onItemClick(items[position].payload as LocalRequest<*>)
    }

    /** A row's button: the request it shows goes to the listener to be dropped. */
    fun onRetryClick(position: Int) {
        if (position != RecyclerView.NO_POSITION) listener?.onItemRetry(items[position].payload as LocalRequest<*>)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_TEXT -> TextHolder.create(parent).apply {
                applyDefaultPadding()
                setTextSizeFromDimen(R.dimen.text_size_1x)
                setDefaultTextColor()
                enableAutoSize()
            }
            TYPE_TEXT_PADDED -> PaddedTextHolder.create(parent)
            // Here selectionHandler covers the whole row, and the click view below gets its own
            // listener that leads to onRetryClick.
            TYPE_ACTION -> ActionViewHolder.create(parent, R.layout.item_offline_request, selectionHandler).apply {
                setStyle(ActionViewHolder.ActionStyle.DEFAULT)
                textView.setTextColor(ContextCompat.getColor(itemView.context, R.color.brand_primary_text))
                clickView.setOnClickListener(ActionClickListener(1, this, clickHandler))
                textView.maxLines = 1
                textView.ellipsize = TextUtils.TruncateAt.END
            }
            TYPE_ALERT -> AlertViewHolder.Factory.create(parent, null)
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            TYPE_ACTION -> {
                val item = items[position]
                // A TYPE_ACTION item must hold an ActionModel; any other value throws
                // ClassCastException here.
                val model = item.value as ActionModel
                (viewHolder as ActionViewHolder).apply {
                    setEnabled(item.enabled)
                    bind(model.iconRes, model.title)
                }
            }
            TYPE_TEXT -> {
                // Plain text rows may hold any CharSequence, but padded rows below must hold a
                // String.
                val text = items[position].value as CharSequence
                (viewHolder as TextHolder).setTitle(text)
            }
            TYPE_TEXT_PADDED -> {
                val text = items[position].value as String
                (viewHolder as PaddedTextHolder).apply {
                    setText(text)
                    // Clears the left and right padding and keeps the view's own top and bottom
                    // values.
                    setPadding(0, viewHolder.itemView.paddingTop, 0, viewHolder.itemView.paddingBottom)
                }
            }
            TYPE_ALERT -> {
                val item = items[position].value as AlertViewHolder.AlertModel
                (viewHolder as AlertViewHolder).bind(item)
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Implemented by the screen; both methods receive the payload of the tapped row.
     */
    interface ActionListener {
        fun onItemClick(request: LocalRequest<*>)
        fun onItemRetry(request: LocalRequest<*>)
    }

    /**
     * These numbers are the view types that items may carry. Any other number makes both
     * onCreateViewHolder and onBindViewHolder throw IllegalStateException.
     */
    private companion object {
        const val TYPE_ACTION = 1
        const val TYPE_TEXT = 2
        const val TYPE_TEXT_PADDED = 3
        const val TYPE_ALERT = 4
    }
}
