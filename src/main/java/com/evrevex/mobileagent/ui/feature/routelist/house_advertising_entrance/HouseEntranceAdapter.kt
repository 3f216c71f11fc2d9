/*
 * Shows one entrance's advertising screen as a RecyclerView list of typed rows. Each TypedItem in
 * items carries a view type, and that type picks the holder in onCreateViewHolder, the cast of the
 * item's value in onBindViewHolder and the spacing in getItemSize. The adapter reads items but
 * never changes it, so whoever fills the list must also notify the adapter. Clicks and ticks come
 * back through three listener fields, which look the row up by its adapter position and pass its
 * value or its first id to the one Listener. The view type numbers must match the plain numbers
 * the presenter passes to TypedItem.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance

import app.routelist.housecard.ActionClickListener
import android.content.Context
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui2.DividerItemDecoration as SizeDecoration
import app.ui2.ItemCheckListener
import app.ui2.ItemClickListener
import com.evrevex.mobileagent.io.model.routelist.DictionaryItemModel
import com.evrevex.mobileagent.io.model.routelist.HouseDocument
import app.ui2.ActionItem as ActionModel
import app.ui2.ItemDiffCallback
import app.ui.holders.ActionViewHolder
import app.ui.holders.AlertItemHolder as AlertViewHolder
import app.ui.holders.ButtonHolder as ButtonViewHolder
import app.ui.holders.CheckableItemHolder as CheckableViewHolder
import app.ui.holders.StringViewHolder
import app.ui.holders.TextHolder
import com.evrevex.mobileagent.ui.adapter.item.TypedItem

/**
 * Row kinds. The presenter's buildItems uses the same values as bare numbers: 1 address, 2 section
 * title, 3 ad kind, 4 button, 6 hint, 7 add photo, 8 photo, 9 alert. A change here must be made
 * there too.
 */
private const val VIEW_TYPE_INFO = 1
private const val VIEW_TYPE_TITLE = 2
private const val VIEW_TYPE_AD_TYPE = 3
private const val VIEW_TYPE_BUTTON = 4
private const val VIEW_TYPE_SMALL_BUTTON = 5
private const val VIEW_TYPE_INFO_2 = 6
private const val VIEW_TYPE_ADD = 7
private const val VIEW_TYPE_PHOTO = 8
private const val VIEW_TYPE_ERROR = 9

class HouseEntranceAdapter(
    val context: Context,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), SizeDecoration.DecorationProvider {
    /**
     * Rows in display order. Every listener below indexes this list by adapter position, so it
     * must match what the RecyclerView was last told.
     */
    val items = ArrayList<TypedItem<*>>()

    val diffCallback = ItemDiffCallback()

    /**
     * Gets the row events; while it is null, clicks and ticks are dropped.
     */
    var listener: Listener? = null

    /** A button or action row: its action by the row's first id. */
    val buttonListener = ItemClickListener { position, _ ->
        if (position != RecyclerView.NO_POSITION) listener?.onPermissionRequest(items[position].ids[0])
    }

    /** A photo row's button: the photo with the row's action. */
    val clickListener = ItemClickListener { position, _ ->
        if (position != RecyclerView.NO_POSITION) {
            // The second argument is the row's first id, not its position; photo rows built by the
            // presenter carry 5 there.
            listener?.onDocumentSelected(items[position].value as HouseDocument, items[position].ids[0])
        }
    }

    /** An ad kind's tick. */
    val checkListener = ItemCheckListener { _, checked, position, _ ->
        if (position != RecyclerView.NO_POSITION) {
            // The presenter attached the ad kind's model to the CheckedItem when it built the row,
            // so the model goes out here together with the new tick state.
            listener?.onAdChecked((items[position].value as CheckableViewHolder.CheckedItem<*>).model, checked)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Position 0 and NO_POSITION both become -1 and so return null, as does any position past the
     * end of the list. For example, a title at position 2 gets MEDIUM, while the address row at
     * position 0 gets no size at all.
     */
    override fun getItemSize(parent: RecyclerView, position: Int): SizeDecoration.ItemSize? {
        val viewType = if (position == RecyclerView.NO_POSITION || position == 0
        ) RecyclerView.NO_POSITION else if (position < items.size) items[position].viewType else -1

        return when (viewType) {
            VIEW_TYPE_TITLE -> SizeDecoration.ItemSize.MEDIUM
            VIEW_TYPE_BUTTON, VIEW_TYPE_SMALL_BUTTON -> SizeDecoration.ItemSize.MEDIUMX
            VIEW_TYPE_ADD, VIEW_TYPE_PHOTO, VIEW_TYPE_ERROR -> SizeDecoration.ItemSize.SMALL
            else -> null
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_INFO, VIEW_TYPE_TITLE -> {
                // Text rows drop their side padding and keep the top and bottom padding that the
                // layout set.
                val item = items[position].value as String
                (holder as StringViewHolder).run {
                    setText(item)
                    itemView.setPadding(
                        0, holder.itemView.paddingTop,
                        0, holder.itemView.paddingBottom
                    )
                }
            }
            VIEW_TYPE_AD_TYPE -> {
                val item = items[position].value as CheckableViewHolder.CheckedItem<Any>
                (holder as CheckableViewHolder).bind(item.title, item.checked)
            }
            VIEW_TYPE_BUTTON, VIEW_TYPE_SMALL_BUTTON -> {
                val item = items[position].value as ButtonViewHolder.ButtonModel
                (holder as ButtonViewHolder).bind(item)
            }
            VIEW_TYPE_INFO_2 -> {
                val item = items[position].value as String
                (holder as TextHolder).setTitle(item)
            }
            VIEW_TYPE_ADD -> {
                // The title and the icon are resource ids; the title is resolved with the
                // adapter's context.
                val item = items[position] as TypedItem<ActionModel>
                val value = item.value as ActionModel
                (holder as ActionViewHolder).run {
                    bind(value.iconRes, context.getString(value.titleRes))
                }
            }
            VIEW_TYPE_PHOTO -> {
                val item = items[position] as TypedItem<HouseDocument>
                val document = item.value as HouseDocument
                // Only the file name is shown. For "/data/x/photo1.jpg", lastIndexOf finds the
                // last slash and the text becomes "photo1.jpg". A path without a slash gives -1 +
                // 1 = 0, so the whole path is shown.
                val path = document.path
                (holder as ActionViewHolder).run {
                    bind(
                        2131230916, path.substring(
                            path.lastIndexOf('/') + 1
                        )
                    )
                }
            }
            VIEW_TYPE_ERROR -> {
                val item = items[position].value as AlertViewHolder.AlertModel
                (holder as AlertViewHolder).bind(item)
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val deleteStyle = ActionViewHolder.ActionStyle.DEFAULT
        // This local listener hides the field of the same name and is buttonListener. Button rows
        // and the add row therefore report their first id to onPermissionRequest: 102 for finish,
        // 101 for start and 4 for add photo in the presenter's rows.
        val listener = buttonListener

        return when (viewType) {
            VIEW_TYPE_INFO, VIEW_TYPE_TITLE -> StringViewHolder.create(
                parent
            )
            VIEW_TYPE_AD_TYPE -> CheckableViewHolder.create(
                2131493077, parent, checkListener
            )
            VIEW_TYPE_BUTTON -> ButtonViewHolder.create(
                parent, 2131493074, listener
            ).apply {
                setHeight(context.resources.getDimensionPixelSize(2131165371))
            }
            VIEW_TYPE_SMALL_BUTTON -> ButtonViewHolder.create(
                parent, 2131493069, listener
            ).apply {
                setHeight(context.resources.getDimensionPixelSize(2131165371))
            }
            VIEW_TYPE_INFO_2 -> TextHolder.create(parent).apply {
                setTextSizeFromDimen(2131165637)
                setDefaultTextColor()
            }
            // The add row's click is handed to buttonListener along with the row position.
            VIEW_TYPE_ADD -> ActionViewHolder.create(
                parent, { position -> listener.onItemClick(position, null) }
            ).apply {
                setStyle(deleteStyle)
            }
            VIEW_TYPE_PHOTO -> ActionViewHolder.create(
                parent,
                2131492910, {}
            ).apply {
                setStyle(deleteStyle)
                textView.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        2131100014
                    )
                )
                // The photo row takes clicks only on clickView, which is given clickListener
                // through ActionClickListener. The callback passed to create is empty, and the
                // whole row is then made unclickable.
                clickView.setOnClickListener(ActionClickListener(1, this, clickListener))
                itemView.isClickable = false
            }
            VIEW_TYPE_ERROR -> AlertViewHolder.Factory.create(
                parent, null
            )
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Receives the row events that the three listener fields forward.
     */
    interface Listener {
        fun onAdChecked(item: DictionaryItemModel, checked: Boolean)

        fun onPermissionRequest(requestCode: Int)

        fun onDocumentSelected(document: HouseDocument, position: Int)
    }

}
