/*
 * Shows a mixed list of device quantity steppers, section titles and a radio group of delivery
 * types, picking the row layout from each item's viewType (1, 2 or 3). User input comes back from
 * the view holders through position-based callbacks. Each callback looks up the item at that
 * position and forwards its id or delivery type to the single ItemChangeListener. The screen
 * replaces the contents of items and uses selectionState as the DiffUtil callback, so the adapter
 * itself never changes its own data.
 */
package delivery.courierservice

import app.ui.holders.RadioGroupViewHolder
import app.ui.holders.TextIconHolder
import app.ui.item.GenericValueItem
import app.ui2.DividerItemDecoration
import app.ui2.ItemDiffCallback

import com.evrevex.mobileagent.R
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.ui.widget.Stepper
import com.evrevex.mobileagent.util.JsonStringUtils as StringUtils
import com.evrevex.mobileagent.util.ViewUtils
import com.google.android.material.radiobutton.MaterialRadioButton

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import androidx.appcompat.view.ContextThemeWrapper

class CourierServiceMethodAdapter(
    context: Context
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    DividerItemDecoration.DecorationProvider {

    /**
     * When null, stepper changes are ignored instead of being forwarded.
     */
    var listener: ItemChangeListener? = null

    /**
     * The value type depends on viewType: a DeviceCounterModel for 1, a CharSequence for 2 and a
     * List of RadioGroupViewHolder.Model for 3, so the casts below rely on this pairing.
     */
    val items = mutableListOf<GenericValueItem<Any>>()
    /**
     * The fragment sets oldItems and newItems on this callback before each diff.
     */
    val selectionState = ItemDiffCallback()
    /**
     * The checked id is the radio button's list index (see the binding below), so
     * models[checkedId] is the chosen entry.
     */
    private val chooseListener: (Int, Int, Long) -> Unit = { checkedId, position, _ ->
        if (listener != null && position != RecyclerView.NO_POSITION) {
            val models = items[position].value as List<RadioGroupViewHolder.Model>
            listener!!.onDeliveryTypeChanged(models[checkedId].id as DeliveryType)
        }
    }
    /**
     * Maps the holder's position back to its model, so the listener gets the model id rather than
     * a position; NO_POSITION, which a holder that is not bound reports, is skipped.
     */
    private val counterListener: (Int, Int, Long) -> Unit = { value, position, _ ->
        if (listener != null && position != RecyclerView.NO_POSITION) {
            val model = items[position].value as DeviceCounterModel
            listener!!.onCounterChanged(value, model.id)
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View types: 1 is a counter row, 2 a section title, 3 a delivery type radio group; any
        // other value throws.
        when (viewType) {
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_device_order_counter, parent, false)
                return DeviceCounterViewHolder(view, counterListener)
            }
            2 -> {
                return TextIconHolder.create(parent, R.layout.item_section, false)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_delivery_type, parent, false)
                // The holder gets the adapter itself rather than chooseListener.
                return RadioGroupViewHolder(view, this)
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            1 -> {
                holder as DeviceCounterViewHolder
                val model = items[position].value as DeviceCounterModel
                holder.titleView.text = model.title
                holder.priceView.text = model.priceDesc
                val countView = holder.countView
                val countDesc = model.countDesc
                countView.text = countDesc
                // The count line is hidden when countDesc is empty.
                ViewUtils.setVisibleWithLayout(countView, StringUtils.isNotEmpty(countDesc))
                val stepper = holder.stepper
                // The change listener is removed while the bound values are applied, so setting
                // them in code is not reported back as a user change; it is attached again
                // afterwards.
                stepper.onValueChangeListener = null
                stepper.minValue = 0
                stepper.maxValue = model.maxValue
                stepper.value = model.value
                stepper.onValueChangeListener = holder
            }
            2 -> {
                holder as TextIconHolder
                holder.setTitle(items[position].value as CharSequence)
            }
            3 -> {
                holder as RadioGroupViewHolder
                val model = items[position].value as List<RadioGroupViewHolder.Model>
                val rb = holder.radioGroup
                // Buttons are rebuilt on every bind because a recycled holder may have held a list
                // of a different length.
                rb.removeAllViews()
                // the last checked entry wins
                var checkedId = -1
                // Scans from the end, so flags [true, false, true] give checkedId 2; with no
                // checked entry it stays -1.
                for (index in model.lastIndex downTo 0) {
                    if (model[index].checked) {
                        checkedId = index
                        break
                    }
                }
                model.forEachIndexed { index, item ->
                    val viewContext =
                        ContextThemeWrapper(holder.itemView.context, R.style.Widget_App_RadioButton)
                    val radioButton = MaterialRadioButton(viewContext)
                    val layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    layoutParams.weight = 1f
                    radioButton.layoutParams = layoutParams
                    radioButton.text = item.title
                    // The id equals the list index, so a checked id can index the model list
                    // directly; the tag keeps the entry's own id.
                    radioButton.id = index
                    radioButton.tag = item.id
                    // Disabled entries are still shown but cannot be picked.
                    radioButton.isEnabled = item.enabled
                    rb.addView(radioButton)
                }
                // Checking in code with the listener detached keeps a rebind from looking like a
                // user choice.
                rb.setOnCheckedChangeListener(null)
                // With checkedId -1, RadioGroup.check clears any selection.
                rb.check(checkedId)
                rb.setOnCheckedChangeListener(holder)
            }
            else -> throw IllegalStateException("Unknown viewType")
        }
    }

    /**
     * Returns null for every position.
     */
    override fun getItemSize(recyclerView: RecyclerView?, position: Int): DividerItemDecoration.ItemSize? = null

    interface ItemChangeListener {
        fun onCounterChanged(value: Int, id: String)
        fun onDeliveryTypeChanged(type: DeliveryType)
    }

    class DeviceCounterViewHolder(
        itemView: View,
        private val listener: ((Int, Int, Long) -> Unit)?
    ) : RecyclerView.ViewHolder(itemView),
        Stepper.OnValueChangeListener {

        val titleView: TextView = itemView.findViewById(R.id.itemDeviceCounterTitle)
        val priceView: TextView = itemView.findViewById(R.id.itemDeviceCounterPrice)
        val countView: TextView = itemView.findViewById(R.id.itemDeviceCounterCount)
        val stepper: Stepper = itemView.findViewById(R.id.itemDeviceCounterStepper)

        override fun onValueChanged(value: Int) {
            // adapterPosition may be NO_POSITION here; the adapter's counterListener filters that
            // out.
            listener?.invoke(value, adapterPosition, itemId)
        }
    }

}
