/*
 * On a tap, reads the row's ItemSubtitle id, finds the first device in presenter.devices whose
 * seriesId equals it and passes that device to the view as the result. The item listener is cast
 * to EquipmentSerialsFragment, so the adapter's listener has to be that fragment.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search

import androidx.recyclerview.widget.RecyclerView
import app.ui2.ItemClickListener
import android.view.View
import app.ui.item.GenericValueItem
import app.ui.item.ItemSubtitle
import com.evrevex.mobileagent.util.CollectionUtils
import app.ui.adapters.SubtitleAdapter

class SerialClickListener(val fragmentHolder: SubtitleAdapter)
    : ItemClickListener {

    override fun onItemClick(position: Int, view: View) {
        val rootListener = fragmentHolder.itemListener
        if (rootListener != null && position != RecyclerView.NO_POSITION) {
            val itemsHolder = fragmentHolder.items
            val serialItem = (itemsHolder[position] as GenericValueItem<*>).value as ItemSubtitle
            val fragment = rootListener as EquipmentSerialsFragment
            val presenter = fragment.presenter
            val selectedSerialId = serialItem.id

            // A null id or an empty device list leaves device null, so the tap does nothing.
            val device = selectedSerialId?.takeIf { CollectionUtils.isNotEmpty(presenter.devices) }?.run {
                presenter.devices.firstOrNull { this == it.seriesId } // Поиск серийника в соответствии с полученным идентификатором
            }
            if (device != null) {
                presenter.viewState.setResult(device)
            }
        }
    }
}
