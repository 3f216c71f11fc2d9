/*
 * Wraps a RadioGroup row and reports delivery-type choices to the courier adapter's listener. When
 * a button is checked, its String tag is taken as the selected id. The matching Model in the bound
 * item's list is marked checked and every other one unchecked. The id is then turned into a
 * DeliveryType for the callback.
 */
package app.ui.holders

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.recyclerview.widget.RecyclerView
import delivery.courierservice.CourierServiceMethodAdapter
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.DeliveryType

class RadioGroupViewHolder(
    view: View,
    private val listener: CourierServiceMethodAdapter?,
) : RecyclerView.ViewHolder(view), RadioGroup.OnCheckedChangeListener {
    val radioGroup = view as RadioGroup

    init {
        radioGroup.setOnCheckedChangeListener(this)
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // value is null if no view has checkedId or its tag is not a String; in that case every
        // model ends up unchecked.
        val value = group.findViewById<CompoundButton>(checkedId)?.tag as? String
        if (listener == null) return
        val position = adapterPosition
        val itemId = itemId
        val adapter = listener

        if (adapter.listener == null || position == RecyclerView.NO_POSITION) return
        val item = adapter.items[position] as GenericValueItem
        if (!item.containsId(100)) return
        val radioGroup = item.value as List<Model>

        for (data in radioGroup) {
            data.checked = data.id == value
        }

        // toIntOrNull turns a null or non-numeric tag into null before the lookup.
        val type = DeliveryType.getById(value?.toIntOrNull())
        adapter.listener!!.onDeliveryTypeChanged(type = type)
    }

    data class Model(
        val id: String? = null,
        val title: String? = null,
        var checked: Boolean = false,
        val enabled: Boolean = true
    )

    companion object {
        const val RADIO_TYPE = 0
    }
}
