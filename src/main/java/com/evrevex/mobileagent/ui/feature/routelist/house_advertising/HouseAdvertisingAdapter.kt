/*
 * Draws a list of typed rows (text, checkboxes, add and remove buttons, actions and documents) and
 * turns each interaction with a row into a call on an outside Listener. The caller fills the
 * public items list directly. Each item's viewType picks the holder built in onCreateViewHolder
 * and the type its value is cast to in onBindViewHolder. Clicks and check changes arrive as
 * adapter positions, which the handler lambdas look up in items to get the first id, the
 * HouseDocument or the checked model. getItemSize gives the divider decoration a size for each row
 * type.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_advertising

import app.ui2.ActionItem as ActionModel
import app.ui2.ItemDiffCallback
import app.ui2.DividerItemDecoration.DecorationProvider
import app.ui2.DividerItemDecoration.ItemSize
import app.ui2.ItemCheckListener
import app.ui2.ItemClickListener
import app.ui.holders.ActionViewHolder
import app.ui.holders.ButtonHolder as ButtonViewHolder
import app.ui.holders.CheckableItemHolder as CheckableViewHolder
import app.ui.holders.PaddedTextHolder
import app.ui.holders.TextHolder
import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.routelist.DictionaryItemModel
import com.evrevex.mobileagent.io.model.routelist.HouseDocument

class HouseAdvertisingAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DecorationProvider {
    /**
     * Every item's viewType must be one of these codes, otherwise both creating and binding its
     * holder throw IllegalStateException.
     */
    companion object {
        private const val TYPE_DESCRIPTION_VALUE = 1
        private const val TYPE_EDITTEXT_TITLE = 2
        private const val TYPE_CHECKABLE = 3
        private const val TYPE_BUTTON_ADD = 4
        private const val TYPE_BUTTON_REMOVE = 5
        private const val TYPE_TEXT_TITLE = 6
        private const val TYPE_ACTION = 7
        private const val TYPE_DOCUMENT = 8
    }

    /**
     * Must be assigned before the first click or check change, because the handlers read it and
     * reading an unassigned lateinit property throws.
     */
    lateinit var listener: Listener

    /**
     * Rows in display order; every handler turns a position into a row through this list, so it
     * has to match what RecyclerView was last told about the data.
     */
    val items: ArrayList<TypedItem<*>> = ArrayList()
    val diffCallback: ItemDiffCallback = ItemDiffCallback()

    /**
     * Serves both button rows and TYPE_ACTION rows and sends the item's first id, so each of those
     * items needs a non-empty ids list or the lookup throws IndexOutOfBoundsException.
     */
    private val actionHandler: (Int) -> Unit = { position ->
        listener.onAction(items[position].ids[0])
    }

    /**
     * Reached only from document rows; the item's value must be a HouseDocument, otherwise the
     * cast throws ClassCastException.
     */
    private val clickHandler: (Int) -> Unit = { position ->
        listener.onDocumentAction(items[position].value as HouseDocument, items[position].ids[0])
    }

    private val checkableChangeHandler: (DictionaryItemModel, Boolean) -> Unit = { item, isChecked ->
        listener.onItemChecked(item, isChecked)
    }

    /** A check row's change, handed on with the row's ad kind. */
    private val checkListener = ItemCheckListener { _, checked, position, _ ->
        if (position != RecyclerView.NO_POSITION) {
            // The stored CheckedItem supplies only the model, while the checked state comes from
            // the callback, so the stored item's checked flag can differ until the row is rebound.
            checkableChangeHandler((items[position].value as CheckableViewHolder.CheckedItem<*>).model, checked)
        }
    }

    /** A button row's click. */
    private val buttonListener = ItemClickListener { position, _ ->
        if (position != RecyclerView.NO_POSITION) actionHandler(position)
    }

    /**
     * The item itself carries its view type, so one list can mix all eight kinds of row.
     */
    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun getItemCount(): Int = items.size

    /**
     * Listeners are attached here, once per holder, so rebinding a recycled holder never attaches
     * them again. Both text title types share PaddedTextHolder, and the two button types differ
     * only in their layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_DESCRIPTION_VALUE -> PaddedTextHolder.create(parent)
            TYPE_CHECKABLE -> CheckableViewHolder.create(R.layout.item_checkable, parent, checkListener)
            TYPE_EDITTEXT_TITLE -> PaddedTextHolder.create(parent)
            TYPE_BUTTON_ADD -> ButtonViewHolder.create(parent, R.layout.item_button_add, buttonListener).apply {
                setHeight(context.resources.getDimensionPixelSize(R.dimen.base_action_item_height))
            }
            TYPE_BUTTON_REMOVE -> ButtonViewHolder.create(parent, R.layout.item_button_remove, buttonListener).apply {
                setHeight(context.resources.getDimensionPixelSize(R.dimen.base_action_item_height))
            }
            TYPE_TEXT_TITLE -> TextHolder.create(parent).apply {
                setTextSizeFromDimen(R.dimen.text_primary_size)
                setDefaultTextColor()
            }
            TYPE_ACTION -> ActionViewHolder.create(parent, actionHandler).apply {
                setStyle(ActionViewHolder.ActionStyle.DEFAULT)
            }
            // Passes a no-op handler and wires its own clickView listener instead, so document
            // clicks go to clickHandler rather than actionHandler.
            TYPE_DOCUMENT -> ActionViewHolder.create(parent, R.layout.item_document_secondary, {}).apply {
                setStyle(ActionViewHolder.ActionStyle.DEFAULT)

                val color = ContextCompat.getColor(itemView.context, R.color.document_text_color)
                textView.setTextColor(color)

                // only the action view reacts to clicks, the row itself does not
                clickView.setOnClickListener {
                    // The position is read when the click happens and is NO_POSITION while the row
                    // is being removed, in which case the click is dropped.
                    val position = adapterPosition
                    if (position != RecyclerView.NO_POSITION) {
                        clickHandler(position)
                    }
                }
                itemView.isClickable = false
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Dispatches on the holder's itemViewType, which was fixed when the holder was created, and
     * casts the value to the type that view type expects; a value of the wrong type throws
     * ClassCastException.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val viewType = viewHolder.itemViewType
        when(viewType) {
            TYPE_DESCRIPTION_VALUE -> {
                val text = items[position].value as String
                (viewHolder as PaddedTextHolder).run {
                    setText(text)
                    // Zeroes the left and right padding and keeps the top and bottom padding from
                    // the layout.
                    setPadding(0, itemView.paddingTop, 0, itemView.paddingBottom)
                }
            }
            TYPE_CHECKABLE -> {
                val checkedItem = items[position].value as CheckableViewHolder.CheckedItem<Any>
                val text = checkedItem.title
                val isChecked = checkedItem.checked
                (viewHolder as CheckableViewHolder).bind(text, isChecked)
            }
            TYPE_EDITTEXT_TITLE -> {
                val text = items[position].value as String
                (viewHolder as PaddedTextHolder).run {
                    setText(text)
                    setPadding(0, itemView.paddingTop, 0, itemView.paddingBottom)
                }
            }
            TYPE_BUTTON_ADD -> {
                val item = items[position].value as ButtonViewHolder.ButtonModel
                (viewHolder as ButtonViewHolder).bind(item)
            }
            TYPE_BUTTON_REMOVE -> {
                val item = items[position].value as ButtonViewHolder.ButtonModel
                (viewHolder as ButtonViewHolder).bind(item)
            }
            TYPE_TEXT_TITLE -> {
                val item = items[position].value as String
                (viewHolder as TextHolder).setTitle(item)
            }
            TYPE_ACTION -> {
                val genericItem = items[position] as TypedItem<ActionModel>
                val item = genericItem.value as ActionModel
                (viewHolder as ActionViewHolder).run {
                    // The enabled flag comes from the TypedItem wrapper, and the title is a string
                    // resource id resolved through the adapter's context.
                    setEnabled(genericItem.enabled)
                    bind(item.iconRes, context.getString(item.titleRes))
                }
            }
            TYPE_DOCUMENT -> {
                val genericItem = items[position] as TypedItem<HouseDocument>
                val document = genericItem.value as HouseDocument
                (viewHolder as ActionViewHolder).run {
                    setEnabled(genericItem.enabled)
                    // show only the file name of the document path
                    bind(R.drawable.ic_actions_document_secondary, document.path.substringAfterLast('/'))
                }
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Returns null for NO_POSITION and for the first row. A position at or past items.size maps to
     * -1 and also gets null. Description, checkable and text title rows fall to else and get no
     * size either.
     */
    override fun getItemSize(parent: RecyclerView, itemViewPos: Int): ItemSize? {
        if (itemViewPos == RecyclerView.NO_POSITION || itemViewPos == 0) return null

        val viewType = if (itemViewPos < items.size) {
            items[itemViewPos].viewType
        } else {
            -1
        }

        return when(viewType) {
            TYPE_EDITTEXT_TITLE -> ItemSize.MEDIUM
            TYPE_BUTTON_ADD, TYPE_BUTTON_REMOVE -> ItemSize.MEDIUMX
            TYPE_ACTION, TYPE_DOCUMENT -> ItemSize.SMALL
            else -> null
        }
    }

    /** A row's action by its id (the item's first id), a document's, an ad kind's check. */
    interface Listener {
        fun onAction(action: Int)
        fun onDocumentAction(document: HouseDocument, action: Int)
        fun onItemChecked(model: DictionaryItemModel, checked: Boolean)
    }
}
