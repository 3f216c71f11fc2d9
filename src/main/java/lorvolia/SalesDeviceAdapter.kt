/*
 * Renders an equipment sale's rows from GenericValueItem wrappers: view type 0 rows carry a
 * DeviceEntity, and type 1 rows carry an ActionItem. The items list and differ are exposed so the
 * fragment can refill the list and run DiffUtil itself. Every row's tap travels through the shared
 * clickListener into onItemClick, which calls onAddClick or onDeviceClick on itemListener. The
 * adapter also gives DividerItemDecoration a divider size for each position.
 */
package lorvolia

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import app.ui2.ItemClickListener
import app.ui.DisplayFormats
import app.ui.holders.ActionViewHolder
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.SaleSchema
import com.evrevex.mobileagent.io.model.equipment.Condition
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity
import java.util.ArrayList

class SalesDeviceAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DividerItemDecoration.DecorationProvider {
    /**
     * One listener shared by every holder; it routes the tapped adapter position back to
     * onItemClick.
     */
    val clickListener: ItemClickListener

    /**
     * When null, taps are ignored.
     */
    var itemListener: OnItemActionListener? = null

    /**
     * Filled and cleared by the fragment's showData; the adapter only reads it.
     */
    val items: ArrayList<GenericValueItem<Any>>

    val differ: ItemDiffCallback

    init {
        clickListener = ItemClickListener { position, _ -> onItemClick(position) }
        items = ArrayList<GenericValueItem<Any>>()
        differ = ItemDiffCallback()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The view type comes from the item itself. Only 0 and 1 are handled; any other value
        // makes onCreateViewHolder and onBindViewHolder throw IllegalStateException.
        return items.get(position).viewType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.getItemViewType()) {
            0 -> {
                DeviceViewHolder.bindView(holder as DeviceViewHolder, items
                    .get(position)
                    .value as DeviceEntity
                )
                return
            }
            1 -> {
                // The action row's title is resolved from its string resource through the
                // adapter's context.
                val action = items.get(position).value as ActionItem
                val actionHolder = holder as ActionViewHolder
                val title: String = context.getString(action.titleRes)
                actionHolder.bind(action.iconRes, title)
                return
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            0 -> {
                return DeviceViewHolder.newInstance(parent, clickListener)
            }
            1 -> {
                val holder = ActionViewHolder.create(parent, clickListener)
                // Action rows are styled DEFAULT when created, not on every bind.
                holder.setStyle(ActionViewHolder.ActionStyle.DEFAULT)
                return holder
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /** A row's tap: the add row (id 1) adds a device, a device row opens it. */
    fun onItemClick(position: Int) {
                // -1 is RecyclerView.NO_POSITION, reported when a holder is no longer tied to an
                // adapter position.
                if (itemListener != null && position != -1) {
                    val item = items[position]
                    if (item.containsId(1)) {
                        val itemListener = itemListener!!
                        itemListener.onAddClick()
                        return
                    }
                    val itemListener = itemListener!!
                    // Every row without id 1 is treated as a device, so its value must be a
                    // DeviceEntity for this cast to succeed.
                    itemListener.onDeviceClick(item.value as DeviceEntity)
                    return
                }
    }

    override fun getItemSize(view: RecyclerView, position: Int): DividerItemDecoration.ItemSize? {
        // Position 0 and NO_POSITION get no divider. After that, type 1 rows get MEDIUM and type 0
        // rows get SMALL. For example, position 2 holding a device gets SMALL.
        if (position == RecyclerView.NO_POSITION || position == 0) {
            return null
        } else {
            // A position past the end of the list maps to -1 and falls through to null instead of
            // indexing out of bounds.
            val viewType: Int = if (position < items.size) items.get(position).viewType else -1
            if (viewType == 1) {
                return DividerItemDecoration.ItemSize.MEDIUM
            } else if (viewType == 0) {
                return DividerItemDecoration.ItemSize.SMALL
            }
        }
        return null
    }

    /**
     * Holds one device row's four text views and reports its own taps to the shared listener with
     * its current adapter position.
     */
    class DeviceViewHolder(itemView: View, val listener: ItemClickListener?) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
        val nameView: TextView

        val saleTypeView: TextView

        val costView: TextView

        val feeView: TextView

        init {
            nameView = itemView.findViewById(R.id.name)
            saleTypeView = itemView.findViewById(R.id.sale_type)
            costView = itemView.findViewById(R.id.cost)
            feeView = itemView.findViewById(R.id.fee)
            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            if (listener != null) {
                val adapterPosition: Int = getAdapterPosition()
                getItemId()
                listener.onItemClick(adapterPosition, view)
            }
        }

        companion object {
            /**
             * Matches view type 0 in the adapter's when branches.
             */
            const val TYPE_DEVICE: Int = 0

            fun newInstance(
                parent: ViewGroup,
                listener: ItemClickListener?
            ): DeviceViewHolder {
                val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_equipment_sale_equipment, parent, false)
                return DeviceViewHolder(view, listener)
            }

            fun bindView(
                holder: DeviceViewHolder,
                entity: DeviceEntity
            ) {
                var name: String? = entity.deviceName
                val condition: Condition? = entity.condition
                // For example, deviceName Router with a condition named New shows "Router (New)".
                // Without a condition name only the device name appears, and a null deviceName
                // prints as the text null.
                name = "$name${if (condition?.name != null) " (${condition.name})" else ""}"
                holder.nameView.setText(name)
                val saleType: SaleSchema? = entity.saleType
                holder.saleTypeView.setText(saleType?.name)
                // A missing cost or fee is formatted as 0 instead of being left blank.
                holder.costView.setText(DisplayFormats.formatKopecksLong(entity.cost ?: 0L))
                holder.feeView.setText(DisplayFormats.formatRublesPerMonthLong(entity.fee ?: 0L))
            }
        }
    }

    /**
     * Implemented by the fragment, which opens the add screen for either action.
     */
    interface OnItemActionListener {
        fun onAddClick()

        fun onDeviceClick(device: DeviceEntity)
    }
}
