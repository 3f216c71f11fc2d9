/*
 * Shows a service menu in a RecyclerView made of action rows, flat buttons and text lines. Each
 * row is a GenericValueItem whose viewType picks the holder and whose first id drives styling, row
 * height and click reporting. Action and button holders share one click callback, which passes the
 * adapter position to onItemClick; onItemClick then hands the row's first id to listener. The
 * adapter also answers the divider decoration: every row gets the DIVIDER style, and the height
 * depends on the first id. Nothing here fills or changes items.
 */
package app.sdk.main

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import androidx.core.content.ContextCompat
import app.ui.holders.ActionViewHolder
import app.ui.holders.ButtonHolder
import app.ui.holders.TextHolder
import app.ui.item.BaseItem
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import app.ui2.DividerItemDecoration.DecorationProvider
import app.ui2.DividerItemDecoration.DecorationStyle
import app.ui2.DividerItemDecoration.DividerAfterRule
import app.ui2.DividerItemDecoration.DividerProvider
import app.ui2.DividerItemDecoration.ItemSize
import app.ui2.ItemDiffCallback

import com.evrevex.mobileagent.R

class ServiceListAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DecorationProvider, DividerProvider, DividerAfterRule {
    
    /**
     * Rows in display order. Each entry's viewType must be one of the TYPE_ constants below, or
     * creating and binding its holder throws IllegalStateException.
     */
    val items = ArrayList<GenericValueItem<*>>()
    val diffCallback = ItemDiffCallback()
    /**
     * One callback reused by every action and button holder; it ignores its second argument and
     * forwards only the position.
     */
    private val decoration = app.ui2.ItemClickListener { position, _ -> onItemClick(position) }
    
    var listener: ItemClickListener? = null
    
    override fun getItemViewType(position: Int): Int {
        return (items[position] as GenericValueItem<*>).viewType
    }
    
    override fun getItemCount(): Int {
        return items.size
    }
    
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            TYPE_ACTION -> return ActionViewHolder.Companion.create(parent, decoration)
            TYPE_BUTTON -> {
                val buttonHolder = ButtonHolder.create(parent, R.layout.item_button_flat, decoration)
                buttonHolder.button.setTextColor(ContextCompat.getColor(context, R.color.ui_service_color))
                return buttonHolder
            }
            // Text rows get no click callback, so taps on them never reach listener.
            TYPE_TEXT -> {
                val textHolder = TextHolder.create(parent)
                textHolder.applyDefaultPadding()
                textHolder.setTextSizeFromDimen(R.dimen.ui_text_primary)
                textHolder.setDefaultTextColor()
                textHolder.enableAutoSize()
                return textHolder
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewType = holder.getItemViewType()
        if (viewType == TYPE_ACTION) {
            val genericItem = items[position] as GenericValueItem<*>
            // Action items need at least one id, otherwise this read throws.
            val id = genericItem.ids[0]
            val actionItem = genericItem.value as ActionItem
            val actionHolder = holder as ActionViewHolder
            // Style and enabled state are set on every bind because holders are reused across
            // rows. Ids 7 and 9 are highlighted, and all others get the default style.
            actionHolder.setStyle(if ((id == 7 || id == 9)) ActionViewHolder.ActionStyle.HIGHLIGHTED else ActionViewHolder.ActionStyle.DEFAULT)
            actionHolder.itemView.setEnabled(genericItem.enabled)
            // These items show their icon untinted
            if (id == 1 || id == 2 || id == 3) {
                actionHolder.icon.clearColorFilter()
            }
            actionHolder.bind(actionItem)
        } else if (viewType == TYPE_BUTTON) {
            val item = (items[position] as GenericValueItem<*>).value as CharSequence
            (holder as ButtonHolder).button.setText(item)
        } else if (viewType == TYPE_TEXT) {
            val item = (items[position] as GenericValueItem<*>).value as CharSequence
            (holder as TextHolder).setTitle(item)
        } else {
            throw IllegalStateException("Unknown viewType")
        }
    }
    
    override fun getDividerType(parent: RecyclerView): DecorationStyle? {
        return DecorationStyle.DIVIDER
    }
    
    /**
     * Row height for the divider decoration. It is null for NO_POSITION or for an item with no
     * ids. Otherwise a first id of 4, 6, 7, 9 or 10 gives MEDIUMX, so id 7 is MEDIUMX and id 3 is
     * SMALL.
     */
    override fun getItemSize(recyclerView: RecyclerView, itemPosition: Int): ItemSize? {
        if (itemPosition == RecyclerView.NO_POSITION) return null
        val genericItem = items[itemPosition] as GenericValueItem<*>
        if (genericItem.ids.isEmpty()) return null
        val id = genericItem.ids[0]
        return if (id == 4 || id == 6 || id == 7 || id == 9 || id == 10) ItemSize.MEDIUMX else ItemSize.SMALL
    }
    
    override fun isDividerAfter(recyclerView: RecyclerView, position: Int): Boolean {
        return false
    }
    
    /** Hands the tapped row's first id to the listener. */
    fun onItemClick(position: Int) {
                // NO_POSITION arrives when the tapped row is no longer bound. Such taps are
                // dropped, and so are taps made while no listener is set.
                if (position != RecyclerView.NO_POSITION) {
                    if (listener != null) {
                        val id = (items[position] as GenericValueItem<*>).ids[0]
                        listener!!.onItemClick(id)
                    }
                }
    }

    /**
     * Despite the parameter name, implementations receive the row's first id, not its adapter
     * position.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int)
    }
    
    companion object {
        private const val TYPE_ACTION = 1
        private const val TYPE_BUTTON = 2
        private const val TYPE_TEXT = 3
    }
}
