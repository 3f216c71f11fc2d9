/*
 * Shows the order rows in a RecyclerView and reports taps on them. The fragment fills its items
 * list and uses diffState to diff old against new contents. Each item's viewType picks the holder
 * created and bound here, and its ids decide the button style, the icon color filter, the divider
 * size and the action sent on a click. The adapter also serves as the divider provider, the
 * divider rule and the size source for the list's DividerItemDecoration.
 */
package com.evrevex.mobileagent.ui.feature.offline.order

import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.ui.adapter.common.ActionModel
import app.ui2.DividerItemDecoration.DecorationProvider
import app.ui2.DividerItemDecoration.DecorationStyle
import app.ui2.DividerItemDecoration.DividerAfterRule
import app.ui2.DividerItemDecoration.DividerProvider
import app.ui2.DividerItemDecoration.ItemSize
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.ui.adapter.holder.AlertViewHolder
import app.ui.holders.ButtonHolder2
import com.evrevex.mobileagent.ui.adapter.holder.CardViewHolder2
import app.ui.holders.PaddedTextHolder
import app.ui.holders.TextHolder
import com.evrevex.mobileagent.ui.adapter.item.TypedItem

class OrderItemsAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DividerProvider, DividerAfterRule, DecorationProvider {
    var itemListener: ItemActionListener? = null

    /**
     * Changed directly by the fragment's showItems; nothing in the adapter changes it.
     */
    val items = ArrayList<TypedItem<Any>>()

    /**
     * Holds the old and new lists that showItems sets before calling DiffUtil.
     */
    val diffState: ItemDiffCallback = ItemDiffCallback()

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return item.viewType
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts the item's value to the type the presenter stores for that view type.
        // A mismatch throws ClassCastException, and an unknown type throws IllegalStateException.
        when(viewHolder.itemViewType) {
            VIEW_TYPE_ACTION -> {
                @Suppress("UNCHECKED_CAST")
                val itemValue = items[position] as TypedItem<ActionModel>
                val actionModel = itemValue.value as ActionModel
                val holder = viewHolder as CardViewHolder2
                // Only the save card carries ID_ALLOW_NEXT, so only that card is highlighted.
                holder.setButtonStyle(if (itemValue.containsId(ID_ALLOW_NEXT))
                    CardViewHolder2.ButtonStyle.HIGHLIGHTED else CardViewHolder2.ButtonStyle.DEFAULT)
                holder.itemView.isEnabled = itemValue.isEnabled
                if (itemValue.containsId(ID_IS_VALID)) {
                    // createItem adds ID_IS_VALID to every step card, so each of them gets its
                    // icon color filter removed here.
                    holder.imageView.clearColorFilter()
                }
                holder.bind(actionModel)
            }
            VIEW_TYPE_BUTTON -> {
                val holder = viewHolder as ButtonHolder2
                val item = items[position]
                holder.button.text = item.value as CharSequence?
            }
            VIEW_TYPE_SUBSCRIBER -> {
                val holder = viewHolder as TextHolder
                val item = items[position]
                holder.setTitle(item.value as CharSequence?)
            }
            VIEW_TYPE_ADDRESS -> {
                val itemValue = items[position]
                val text = itemValue.value as String
                val holder = viewHolder as PaddedTextHolder
                holder.setText(text)
                // Horizontal padding is set to zero while the item view's own vertical padding is
                // kept.
                holder.setPadding(0, viewHolder.itemView.paddingTop, 0,
                    viewHolder.itemView.paddingBottom)
            }
            VIEW_TYPE_ALERT -> {
                val holder = viewHolder as AlertViewHolder
                val item = items[position]
                holder.bind(item.value as AlertViewHolder.Model)
            }
            else -> {
                throw IllegalStateException("Unknown viewType")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            VIEW_TYPE_ACTION -> {
                // Action holders and button holders both report taps through clickHandler with
                // their adapter position.
                val actionHolder = CardViewHolder2.create(parent, clickHandler)
                val descriptionView = actionHolder.descriptionView
                // Long descriptions, such as many joined service names, are cut to two lines
                // ending in an ellipsis.
                descriptionView.maxLines = 2
                descriptionView.ellipsize = TextUtils.TruncateAt.END
                return actionHolder
            }
            VIEW_TYPE_BUTTON -> {
                val buttonHolder = ButtonHolder2.create(parent) { position, _ -> clickHandler(position) }
                val buttonColor = ContextCompat.getColor(context, R.color.red)
                buttonHolder.button.setTextColor(buttonColor)
                return buttonHolder
            }
            VIEW_TYPE_SUBSCRIBER -> {
                val textHolder = TextHolder.create(parent);
                textHolder.applyDefaultPadding()
                textHolder.setTextSizeFromDimen(R.dimen.subtitle1_text_size)
                textHolder.setDefaultTextColor()
                textHolder.enableAutoSize()
                return textHolder;
            }
            VIEW_TYPE_ADDRESS -> {
                val addressHolder = PaddedTextHolder.create(parent);
                return addressHolder;
            }
            VIEW_TYPE_ALERT -> {
                val alertViewHolder = AlertViewHolder.create(parent, null)
                return alertViewHolder
            }
            else -> {
                throw IllegalStateException("Unknown viewType")
            }
        }
    }

    override fun getDividerType(view: RecyclerView) = DecorationStyle.DIVIDER

    override fun getItemSize(view: RecyclerView, position: Int): ItemSize? {
        // NO_POSITION has no item to size.
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }

        val item = items[position];
        val viewType = item.viewType
        // The checks run in order: the address is SMALL even without ids, an item with no ids gets
        // no size, the save card is MEDIUMX, and any other item with ids is SMALL.
        return when {
            viewType == VIEW_TYPE_ADDRESS -> ItemSize.SMALL
            item.ids.isEmpty() -> null
            item.containsId(ID_ALLOW_NEXT) -> ItemSize.MEDIUMX
            else -> ItemSize.SMALL
        };
    }

    override fun isDividerAfter(view: RecyclerView, position: Int): Boolean {
        // No item gets a divider after it from this rule.
        return false
    }

    override fun getItemCount(): Int {
        return items.size
    }

    // Passes the first id of the clicked item (its action) with the item's payload
    private val clickHandler: (Int) -> Unit = { position ->
        val listener = itemListener
        if (listener != null && position != RecyclerView.NO_POSITION) {
            val item = items[position]
            // Items with no ids send nothing. Because only the first id is sent, an item whose
            // first id is a flag such as ID_IS_VALID would send that flag as its action.
            item.ids.firstOrNull()?.let { actionId -> listener.onItemAction(actionId, item.payload) }
        }
    }

    interface ItemActionListener {
        fun onItemAction(actionType: Int, payload: Any?)
    }

    companion object {
        /**
         * onCreateViewHolder and onBindViewHolder switch on these view types, so they must stay
         * distinct.
         */
        const val VIEW_TYPE_ACTION = 1;
        const val VIEW_TYPE_BUTTON = 2;
        const val VIEW_TYPE_SUBSCRIBER = 3;
        const val VIEW_TYPE_ADDRESS = 4;
        const val VIEW_TYPE_ALERT = 5;

        /**
         * These flag ids share the ids list with the action ids 1 to 4 and do not overlap them.
         */
        const val ID_ALLOW_NEXT: Int = 1001
        const val ID_IS_VALID: Int = 2000
    }
}
