/*
 * Shows a search result list of pickup points for a RecyclerView and reports which point the user
 * tapped. Each point row shows its address, highlighted with the current query, plus labelled
 * delivery and storage times; lines with no text are hidden. A tap goes from the row's view holder
 * to the shared click handler, which reads the row's position and passes the point to the outer
 * listener. The adapter also serves as the divider decoration's rule and providers. The owner
 * fills `items` directly, sets the highlighter's query and then notifies the adapter.
 */
package com.evrevex.mobileagent.ui.feature.delivery.pickup_points

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.io.model.delivery.getDeliveryTimeDaysString
import com.evrevex.mobileagent.io.model.delivery.getStorageDaysString
import com.evrevex.mobileagent.util.HighlightFormatter
import com.evrevex.mobileagent.util.JsonStringUtils
import com.evrevex.mobileagent.util.ViewUtils
import app.ui.holders.TextIconHolder
import app.ui.item.GenericValueItem
import app.ui2.ItemClickListener as CheckableChangeHandler
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback

class PickupPointsAdapter(context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        DividerItemDecoration.DividerAfterRule,
        DividerItemDecoration.DividerProvider,
        DividerItemDecoration.DecorationProvider {

    /**
     * The owner mutates this list and must notify the adapter afterwards. Each item's viewType
     * picks the holder and the cast of its value: a PickupPoint for type 1, a CharSequence for
     * type 2.
     */
    val items: MutableList<GenericValueItem<Any>> = mutableListOf()
    /**
     * Turns an address into highlighted text for the query set on it. The fragment sets the query
     * before each rebind.
     */
    val highlighter = HighlightFormatter(context)
    /**
     * While this is null, taps on points do nothing.
     */
    var listener: ItemClickListener? = null

    private val diffCallback = ItemDiffCallback()

    /**
     * NO_POSITION never reports a selection; only rows of the pickup-point type call the listener.
     */
    private val itemClickListener = CheckableChangeHandler { position, _ ->
        val isInBounds = position != RecyclerView.NO_POSITION &&
                position < items.size

        if (isInBounds &&
                items[position].viewType == VIEW_TYPE_PICKUP_POINT) {
            listener?.onPickupPointSelected(items[position].value as PickupPoint)
        }
    }

    /**
     * Position 0 and positions past the end map to NO_POSITION and so get null. Only text rows at
     * later positions get SMALL. Example: for items [text, point, text], positions 0 and 1 give
     * null and position 2 gives SMALL.
     */
    override fun getItemSize(parent: RecyclerView, position: Int): DividerItemDecoration.ItemSize? {
        val isInBounds = position != RecyclerView.NO_POSITION &&
                position != 0

        val type = when {
            isInBounds && position < items.size -> items[position].viewType
            else -> RecyclerView.NO_POSITION
        }

        return when (type) {
            VIEW_TYPE_TEXT -> DividerItemDecoration.ItemSize.SMALL
            else -> null
        }
    }

    override fun getDividerType(parent: RecyclerView): DividerItemDecoration.DecorationStyle =
            DividerItemDecoration.DecorationStyle.DIVIDER

    /**
     * Puts a divider after every pickup-point row. For [point, text, point], rows 0 and 2 get one.
     */
    override fun isDividerAfter(parent: RecyclerView, position: Int): Boolean {
        return position != RecyclerView.NO_POSITION &&
                items[position].viewType == VIEW_TYPE_PICKUP_POINT
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            VIEW_TYPE_PICKUP_POINT -> {
                val pickupPoint = items[position].value as PickupPoint
                val vh = holder as PickupPointViewHolder
                val context = vh.itemView.context

                // Address formatting follows the highlighter's current query, so it changes
                // whenever the search text changes and the list is rebound.
                val formattedAddress = highlighter.invoke(pickupPoint.fullAddress)
                // A null days string leaves the text null, and the visibility step below then
                // hides that line.
                val formattedDeliverySpeed = pickupPoint.getDeliveryTimeDaysString(context)
                        ?.let {
                            ViewUtils.labeledSpannable(
                                    context,
                                    context.getString(R.string.delivery_time),
                                    it,
                                    R.color.dark_gray
                            )
                        }
                val formattedTimeStorage = pickupPoint.getStorageDaysString(context)
                        ?.let {
                            ViewUtils.labeledSpannable(
                                    context,
                                    context.getString(R.string.time_storage),
                                    it,
                                    R.color.dark_gray
                            )
                        }

                with(vh) {
                    addressView.text = formattedAddress
                    deliveryTimeView.text = formattedDeliverySpeed
                    storageTimeView.text = formattedTimeStorage

                    // Holders are recycled, so visibility is set again on every bind. A holder
                    // that once hid its storage line shows it again when a later point has storage
                    // days.
                    ViewUtils.setVisibleWithLayout(addressView, JsonStringUtils.isNotEmpty(addressView.text))
                    ViewUtils.setVisibleWithLayout(deliveryTimeView, JsonStringUtils.isNotEmpty(deliveryTimeView.text))
                    ViewUtils.setVisibleWithLayout(storageTimeView, JsonStringUtils.isNotEmpty(storageTimeView.text))
                }
            }
            // Text rows only set a title; the shared click handler ignores them.
            VIEW_TYPE_TEXT -> {
                (holder as TextIconHolder).setTitle(items[position].value as CharSequence)
            }
            else -> error("Unknown viewType")
        }
    }

    /**
     * Every point row shares the same click handler, which finds its item by position at tap time
     * rather than holding a point.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                VIEW_TYPE_PICKUP_POINT -> PickupPointViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.pickup_point_item, parent, false),
                        itemClickListener
                )
                VIEW_TYPE_TEXT -> TextIconHolder.create(parent, R.layout.helper_icon_item, true)
                else -> error("Unknown viewType")
            }

    /**
     * Listens for taps on the whole row and passes on its current adapterPosition, so the handler
     * always looks up the item as it stands now.
     */
    class PickupPointViewHolder(view: View, private val clickListener: CheckableChangeHandler?) : RecyclerView.ViewHolder(view),
            View.OnClickListener {

        val addressView: TextView = itemView.findViewById(R.id.address)
        val deliveryTimeView: TextView = itemView.findViewById(R.id.delivery_time)
        val storageTimeView: TextView = itemView.findViewById(R.id.storage_time)

        init {
            itemView.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            clickListener?.onItemClick(adapterPosition, v)
        }
    }

    interface ItemClickListener {
        fun onPickupPointSelected(pickupPoint: PickupPoint)
    }

    /**
     * The producer of the items must use these same numbers; the presenter builds point rows with
     * type 1.
     */
    companion object {
        private const val VIEW_TYPE_PICKUP_POINT = 1
        private const val VIEW_TYPE_TEXT = 2
    }
}
