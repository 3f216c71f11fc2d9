/*
 * Shows notifications in a RecyclerView with two row kinds: viewType 1 rows show a CharSequence
 * label, and viewType 2 rows show a NotificationModel. Callers fill items. Binding runs titles and
 * texts through the highlighter and shows the kind chip, the date and the unread state. Each
 * holder takes its own taps: while the tracker has a selection, a tap toggles the row's id in the
 * tracker; otherwise the tap goes to onItemClick and then to the listener. NotificationKeyProvider
 * maps positions to notification ids and back by scanning items. ItemKeyProvider returns the
 * ItemDetails of the row under a touch, so selection works on string ids.
 */
package com.evrevex.mobileagent.ui.feature.notifications

import android.util.TypedValue
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.HighlightFormatter
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.chip.Chip
import android.view.LayoutInflater
import androidx.core.content.ContextCompat
import app.ui2.ItemClickListener
import app.ui.holders.TextIconHolder
import app.ui.item.GenericValueItem
import app.notifications.NotificationModel
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback
import selection.DetailsLookup
import selection.KeyProvider
import selection.SelectionTracker

class NotificationsAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DividerItemDecoration.DividerAfterRule,
    DividerItemDecoration.DividerProvider {
    /**
     * Receives the model of a tapped notification row, but only when no selection is active.
     */
    fun interface OnNotificationClickListener {
        fun onNotificationClick(notificationModel: NotificationModel)
    }

    private val context: Context
    var listener: OnNotificationClickListener? = null

    val highlighter: HighlightFormatter
    private val itemClickListener: ItemClickListener
    /**
     * Shared with NotificationKeyProvider. A row's viewType must match its value: 1 takes a
     * CharSequence and 2 takes a NotificationModel, or the casts in binding and clicks fail.
     */
    val items: ArrayList<GenericValueItem<*>>
    val keyProvider: NotificationKeyProvider

    @JvmField
    var selectable: Boolean = true
    /**
     * Set this before rows are created. Each holder keeps the tracker it was given when created,
     * so holders made while this was null never toggle or show checks.
     */
    var selectionTracker: SelectionTracker<String>? = null

    /**
     * Turns selected ids back into models through keyProvider. An id whose notification is no
     * longer in items maps to NO_POSITION and is skipped, so the list can be shorter than the
     * selection. It is empty when there is no tracker or nothing is selected.
     */
    val selectedNotifications: MutableList<NotificationModel>
        get() {
            val arrayList = ArrayList<NotificationModel>()
            val selectionTracker = this.selectionTracker
            if (selectionTracker != null && selectionTracker.hasSelection()) {
                val it = selectionTracker.selection.iterator()
                while (it.hasNext()) {
                    val position = this.keyProvider.getPosition((it.next() as String?)!!)
                    if (position != RecyclerView.NO_POSITION) {
                        arrayList.add(this.items.get(position).value as NotificationModel)
                    }
                }
            }
            return arrayList
        }

    /**
     * The mode check given to the holder reads the adapter's current tracker. The tracker passed
     * next to it is fixed at creation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        if (i != 1) {
            if (i != 2) {
                throw IllegalStateException("Unknown viewType")
            }
            val viewHolder = NotificationViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_notification,
                    parent,
                    false
                ), this.itemClickListener, this.selectionTracker, { selectionTracker?.hasSelection() == true }
            )
            return viewHolder
        }
        val createAndBind = TextIconHolder.create(parent, R.layout.item_label, false)
        createAndBind.titleText.setTextColor(ContextCompat.getColor(this.context, R.color.color_9))
        // getDimension returns pixels, which is why the size is set in COMPLEX_UNIT_PX and not
        // scaled again.
        createAndBind.titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, createAndBind.itemView.getResources().getDimension(R.dimen.text_size_14))
        return createAndBind
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, i: Int) {
        val viewType = viewHolder.getItemViewType()
        val list = this.items
        if (viewType != 1) {
            if (viewType != 2) {
                throw IllegalStateException("Unknown viewType")
            }
            val notificationViewHolder = viewHolder as NotificationViewHolder
            val notification = list.get(i).value as NotificationModel
            val itemDetails = notificationViewHolder.details
            // Recycled holders keep their details object, so position and key are reset on every
            // bind. Otherwise a touch lookup would report the row the holder showed before.
            itemDetails.position = i
            itemDetails.key = notification.id
            val highlightFormatter = this.highlighter
            val context = notificationViewHolder.itemView.getContext()
            notificationViewHolder.titleView.setText(highlightFormatter.invoke(notification.title))
            notificationViewHolder.subtitleView.setText(highlightFormatter.invoke(notification.text))
            val chip: Chip = notificationViewHolder.kindChip
            val kind: String? = notification.kind
            chip.setText(kind)
            // The chip takes no layout space when the kind is empty.
            ViewUtils.setVisibleWithLayout(chip, JsonStringUtils.isNotEmpty(kind))
            notificationViewHolder.dateView.setText(notification.date)
            val read = notification.isRead
            ViewUtils.setVisible(notificationViewHolder.unreadIndicator, !read)
            val selectionModeCheck: (() -> Any?)? = notificationViewHolder.selectionModeCheck
            // Selection mode means the tracker has any selection. Only then is the checkbox shown,
            // checked when this row's id is selected.
            val selectionMode = selectionModeCheck != null && (selectionModeCheck.invoke() as Boolean)
            val checkBox: CheckBox = notificationViewHolder.checkBox
            ViewUtils.setVisibleWithLayout(checkBox, selectionMode)
            val selectionTracker = notificationViewHolder.selectionTracker
            checkBox.setChecked(selectionTracker?.selection?.contains(itemDetails.key) ?: false)
            // A read row clears its background because a recycled view may still carry the unread
            // colour.
            if (!read) {
                notificationViewHolder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_44))
            } else {
                notificationViewHolder.itemView.background = null
            }
        } else {
            (viewHolder as TextIconHolder).setTitle(list.get(i).value as CharSequence?)
        }
    }

    override fun getItemCount(): Int {
        return this.items.size
    }

    /**
     * Draws a divider after each notification row and none after a label row.
     */
    override fun isDividerAfter(recyclerView: RecyclerView?, i: Int): Boolean {
        return i != RecyclerView.NO_POSITION && this.items.get(i).viewType == 2
    }

    override fun getDividerType(recyclerView: RecyclerView?): DividerItemDecoration.DecorationStyle {
        return DividerItemDecoration.DecorationStyle.DIVIDER
    }

    init {
        this.context = context
        this.highlighter = HighlightFormatter(context)
        this.keyProvider = NotificationKeyProvider(this)
        this.items = ArrayList<GenericValueItem<*>>()
        ItemDiffCallback()
        // Every holder's click goes to onItemClick with its adapter position. The view is ignored.
        this.itemClickListener = ItemClickListener { position, _ -> onItemClick(position) }
    }

    /** A row's tap opens its notification through the listener. */
    fun onItemClick(adapterPosition: Int) {
        // NO_POSITION happens, for example, for a row that is being removed. Such a tap is
        // dropped.
        if (adapterPosition != RecyclerView.NO_POSITION) {
            val listener = listener
            if (listener != null) {
                val model = items[adapterPosition]
                listener.onNotificationClick(model.value as NotificationModel)
            }
        }
    }

    override fun getItemViewType(i: Int): Int {
        return this.items.get(i).viewType
    }

    class NotificationViewHolder(
        itemView: View,
        val itemClickListener: ItemClickListener?,
        val selectionTracker: SelectionTracker<String>?,
        val selectionModeCheck: (() -> Any?)?
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val kindChip: Chip = itemView.findViewById(R.id.chip_kind)
        val unreadIndicator: View = itemView.findViewById(R.id.view_unread_indicator)
        val subtitleView: TextView = itemView.findViewById(R.id.tv_subtitle)
        val checkBox: CheckBox = itemView.findViewById(R.id.check_box)
        val details: ItemDetails = ItemDetails().apply {
            position = RecyclerView.NO_POSITION
        }
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val dateView: TextView = itemView.findViewById(R.id.tv_date)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * In selection mode a tap only toggles this row's id, and does nothing if the row was
         * never bound (the key is still null). It never opens the notification. Outside selection
         * mode the adapter position goes to the click listener.
         */
        override fun onClick(view: View) {
            val guardedTask = this.selectionModeCheck
            val selectionMode = guardedTask != null && (guardedTask.invoke() as Boolean)
            if (selectionMode) {
                val str: String? = this.details.key
                if (str != null) {
                    this.selectionTracker?.toggle(str)
                    return
                }
                return
            }
            val dispatchingCallback = this.itemClickListener
            if (dispatchingCallback != null) {
                val adapterPosition = this.getAdapterPosition()
                getItemId()
                dispatchingCallback.onItemClick(adapterPosition, view)
            }
        }
    }

    class NotificationKeyProvider(private val adapter: NotificationsAdapter) :
        KeyProvider<String>(1) {
        /**
         * Returns null for an out-of-range position or a label row, so those rows have no
         * selection key.
         */
        override fun getKey(position: Int): String? {
            val item = this.adapter.items.getOrNull(position)
            val notificationModel = item?.value as? NotificationModel
            return notificationModel?.id
        }

        /**
         * A linear scan that returns the first row with the id. selectedNotifications calls it
         * once per selected id, so the cost grows with rows times selected ids.
         */
        override fun getPosition(key: String): Int {
            this.adapter.items.forEachIndexed { index, item ->
                val notificationModel = item?.value as? NotificationModel
                if (notificationModel?.id == key) {
                    return index
                }
            }
            return RecyclerView.NO_POSITION
        }
    }

    class ItemKeyProvider(val recyclerView: RecyclerView) : DetailsLookup<String>() {
        /**
         * Empty space or a label row gives null, so only notification rows respond to selection
         * gestures.
         */
        override fun getItemDetails(e: MotionEvent): DetailsLookup.Details<String>? {
            val findChildViewUnder = this.recyclerView.findChildViewUnder(e.x, e.y)
            if (findChildViewUnder != null) {
                val childViewHolder = this.recyclerView.getChildViewHolder(findChildViewUnder)
                val notificationViewHolder = childViewHolder as? NotificationViewHolder
                if (notificationViewHolder != null) {
                    return notificationViewHolder.details
                }
            }
            return null
        }
    }

    /**
     * One mutable instance belongs to each holder and is rewritten on bind. position starts at
     * NO_POSITION until the first bind.
     */
    class ItemDetails : DetailsLookup.Details<String>() {
        var key: String? = null
        var position: Int = 0

        override fun getItemPosition(): Int {
            return this.position
        }

        override fun getItemKey(): String? {
            return this.key
        }

        override fun onMotionEvent(e: MotionEvent) {
            // Touch events need no handling for these items.
        }
    }
}
