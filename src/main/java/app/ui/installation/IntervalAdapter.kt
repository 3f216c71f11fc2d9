/*
 * Feeds the intervals list: a flat list of date headers and interval rows, each a GenericValueItem
 * whose viewType picks the holder and layout. The fragment refills items and sets diffCallback's
 * lists before dispatching updates, and also uses the adapter as its divider provider. Row taps
 * and info-icon taps go through the holders to the two click lambdas. These map the adapter
 * position back to the model and call the listener.
 */
package app.ui.installation

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import com.evrevex.mobileagent.util.ViewUtils
import app.ui.holders.TextIconHolder
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback

// View types: 1 - date header, 2 - installation interval
class IntervalAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), DividerItemDecoration.DecorationProvider {

    /**
     * The fragment's showItems replaces this list in place; holder positions index straight into
     * it.
     */
    val items = ArrayList<GenericValueItem<*>>()
    val diffCallback = ItemDiffCallback()

    /**
     * Null until the fragment sets it; taps before that are dropped by the safe calls.
     */
    var listener: IntervalAdapterListener? = null

    // The interval without dates is the "no interval" choice, which asks for a reason instead
    val clickHandler: (Int, View) -> Unit = { position, _ ->
        val model = items[position].value as InstallationIntervalModel
        if (model.interval.dateStart == null) {
            listener?.onReasonsRequested()
        } else {
            listener?.onIntervalSelected(model)
        }
    }
    /**
     * Only the info icon fires this, and the icon is visible just when the row has a message.
     */
    val messageClickHandler: (Int) -> Unit = { position ->
        listener?.onMessageRequested(items[position].value as InstallationIntervalModel)
    }

    /**
     * Decides the divider before the item at position: small when neither that item nor the one
     * above it is a date header, none otherwise. For header, interval, interval: position 0 gets
     * none (next is 1), position 1 gets none (previous is 1), and position 2 gets SMALL. A
     * position equal to the size treats the next type as -1.
     */
    override fun getItemSize(parent: RecyclerView, position: Int): DividerItemDecoration.ItemSize? {
        if (position == RecyclerView.NO_POSITION) {
            return null
        }
        val prevViewType = if (position == 0) {
            -1
        } else {
            items[position - 1].viewType
        }
        val nextViewType = if (position < items.size) {
            items[position].viewType
        } else {
            -1
        }
        return if (prevViewType != 1 && nextViewType != 1) {
            DividerItemDecoration.ItemSize.SMALL
        } else null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Branches on the holder's type, which onCreateViewHolder set from getItemViewType.
        when (holder.itemViewType) {
            1 -> {
                val textHolder = holder as TextIconHolder
                val item = items[position].value as CharSequence?
                textHolder.setTitle(item)
            }

            2 -> {
                val intervalHolder = holder as IntervalViewHolder
                val (_, title, message) = items[position].value as InstallationIntervalModel

                intervalHolder.titleView.text = title
                with(intervalHolder.iconView) {
                    setImageResource(R.drawable.button_info_selector)
                    ViewUtils.setVisible(this, StringUtils.isNotEmpty(message))
                }
            }

            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                TextIconHolder.create(
                        parent,
                        R.layout.item_installation_range,
                        false
                ).apply {
                    // Header rows use the body text color and lose their horizontal padding,
                    // keeping the layout's vertical padding.
                    titleText.setTextColor(ContextCompat.getColor(context, R.color.body))
                    val itemView = itemView
                    itemView.setPadding(
                            0,
                            itemView.paddingTop,
                            0,
                            this.itemView.paddingBottom
                    )
                }
            }
            2 -> {
                // Interval rows get both click lambdas, so row and icon taps reach the same
                // listener.
                IntervalViewHolder(
                        LayoutInflater.from(parent.context).inflate(R.layout.installation_interval_item, parent, false),
                        clickHandler,
                        messageClickHandler
                )
            }
            else -> {
                throw IllegalStateException("Unknown viewType")
            }
        }
    }

    class IntervalViewHolder(
            view: View,
            val clickHandler: ((Int, View) -> Unit)?,
            val messageClickHandler: (Int) -> Unit
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {

        val titleView: TextView
        val iconView: ImageView

        /**
         * Ignores taps when no handler was given or the holder has no adapter position, as while
         * its item is being removed.
         */
        override fun onClick(view: View) {
            val handler = clickHandler
            if (handler != null) {
                val position = adapterPosition
                itemId
                if (position != RecyclerView.NO_POSITION) handler(position, view)
            }
        }

        init {
            this.titleView = view.findViewById(android.R.id.text1)
            this.iconView = view.findViewById(android.R.id.icon1)

            view.setOnClickListener(this)
            // The icon has its own listener, so tapping it opens the message and does not select
            // the interval.
            iconView.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) messageClickHandler(adapterPosition) }
        }
    }

    /**
     * The fragment implements this: the reasons list for the dateless entry, a reservation for a
     * dated one, and the message sheet for the info icon.
     */
    interface IntervalAdapterListener {
        fun onReasonsRequested()

        fun onIntervalSelected(model: InstallationIntervalModel)

        fun onMessageRequested(model: InstallationIntervalModel)
    }
}
