/*
 * Turns a list of GenericValueItem rows into two kinds of RecyclerView rows: action rows with view
 * type 1 and device rows with DeviceViewHolder.VIEW_TYPE_DEVICE (0). Every holder made in
 * onCreateViewHolder shares the adapter's clickListener. That listener maps a clicked position
 * back to items and calls listener.onAddOrder or listener.onOrderDevice. Callers fill items and
 * differ from outside. The adapter also tells DividerItemDecoration which divider size each row
 * gets.
 */
package app.equipment.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.DisplayFormats
import app.ui.holders.ActionViewHolder
import app.ui.item.GenericValueItem
import app.ui2.ActionItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemClickListener
import app.ui2.ItemDiffCallback
import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeviceInfo

class DeviceAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), DividerItemDecoration.DecorationProvider {

    /**
     * Public and mutable; callers replace its contents and then dispatch a diff, so positions here
     * must match what the RecyclerView currently shows.
     */
    val items = mutableListOf<GenericValueItem<*>>()
    val differ = ItemDiffCallback()
    /**
     * Ignores positions outside items, such as NO_POSITION (-1) from a holder being removed; a
     * click on any other view type does nothing.
     */
    val clickListener = ItemClickListener { position, _ ->
        if (position !in items.indices) return@ItemClickListener
        when (items[position].viewType) {
            1 -> listener?.onAddOrder()
            // Expects every device row's value to be a DeviceInfo.Holder; any other value throws
            // ClassCastException.
            DeviceViewHolder.VIEW_TYPE_DEVICE -> listener?.onOrderDevice(items[position].value as DeviceInfo.Holder)
        }
    }
    var listener: OnDeviceActionListener? = null

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    /**
     * The first row (position 0) and NO_POSITION get no divider; for example, an action row at
     * position 2 gets MEDIUM and a device row there gets SMALL.
     */
    override fun getItemSize(parent: RecyclerView, position: Int): DividerItemDecoration.ItemSize? {
        if (position == RecyclerView.NO_POSITION || position == 0) return null
        // view type 1 is the action row
        return when {
            position >= items.size -> null
            items[position].viewType == 1 -> DividerItemDecoration.ItemSize.MEDIUM
            items[position].viewType == DeviceViewHolder.VIEW_TYPE_DEVICE -> DividerItemDecoration.ItemSize.SMALL
            else -> null
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cl = clickListener
        return when (viewType) {
            // The action holder reports its position through the shared clickListener with a null
            // view, which the click handler does not use.
            1 -> ActionViewHolder.create(parent) { cl.onItemClick(it, null) }.apply {
                setStyle(ActionViewHolder.ActionStyle.DEFAULT)
            }
            DeviceViewHolder.VIEW_TYPE_DEVICE -> DeviceViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_device, parent, false),
                cl
            )
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (viewHolder.itemViewType) {
            DeviceViewHolder.VIEW_TYPE_DEVICE -> {
                val deviceInfo = items[position].value as DeviceInfo.Holder
                val deviceViewHolder = viewHolder as DeviceViewHolder

                val info = deviceInfo.deviceInfo
                // Appends the condition name in parentheses only when it is present, so a name
                // with a condition reads "name (condition)".
                val str = info?.name + (if (info?.condition?.name != null) " (${info.condition.name})" else "")
                deviceViewHolder.nameView.text = str
                deviceViewHolder.saleTypeView.text = deviceInfo.devicePay.typeOfSale?.name
                // Cost and fee go through different DisplayFormats formatters, so the two columns
                // are not in the same unit.
                deviceViewHolder.costView.text = DisplayFormats.formatKopecksLong(deviceInfo.cost)
                deviceViewHolder.feeView.text = DisplayFormats.formatRublesPerMonthLong(deviceInfo.fee)
            }
            1 -> {
                val item = items[position].value as ActionItem
                val vh = viewHolder as ActionViewHolder
                vh.bind(item.iconRes, context.getString(item.titleRes))
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    class DeviceViewHolder(
        view: View,
        val clickListener: ItemClickListener?
    ) : RecyclerView.ViewHolder(view), View.OnClickListener {
        val nameView: TextView = view.findViewById(R.id.name)
        val saleTypeView: TextView = view.findViewById(R.id.sale_type)
        val costView: TextView = view.findViewById(R.id.cost)
        val feeView: TextView = view.findViewById(R.id.fee)

        init {
            view.setOnClickListener(this)
        }

        override fun onClick(v: View) {
            // adapterPosition can be NO_POSITION while the layout is changing; the adapter's
            // clickListener discards such positions.
            clickListener?.onItemClick(adapterPosition, v)
        }

        companion object {
            /**
             * The action row uses 1, so both view-type switches must cover every type that appears
             * in items, or they throw IllegalStateException.
             */
            const val VIEW_TYPE_DEVICE = 0
        }
    }

    interface OnDeviceActionListener {
        fun onAddOrder()
        fun onOrderDevice(device: DeviceInfo.Holder)
    }
}
