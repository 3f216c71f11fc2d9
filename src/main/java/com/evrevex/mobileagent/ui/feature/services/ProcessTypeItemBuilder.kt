/*
 * Builds the process-type list in a fixed order: DEFAULT, POTENTIAL, NRFS. Only POTENTIAL can be
 * turned on, and only when the potential-demand state is Content with isAvailable true. It also
 * carries that state's message. NRFS is always disabled, and DEFAULT's enabled flag is left as
 * ParcelableItem sets it.
 */
package com.evrevex.mobileagent.ui.feature.services

import app.ui.item.BaseItem
import app.ui.item.ParcelableItem
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.OrderProcessType
import java.util.ArrayList

object ProcessTypeItemBuilder {

    fun buildItems(application: NewApplication, potentialDemandState: PotentialDemandState?): ArrayList<BaseItem> {
        val result = ArrayList<BaseItem>()
        var item: BaseItem = ParcelableItem(
            OrderProcessType.DEFAULT.itemCode, OrderProcessType.DEFAULT.itemName, false
        )
        result.add(item)
        item = ParcelableItem(
            OrderProcessType.POTENTIAL.itemCode,
            OrderProcessType.POTENTIAL.itemName,
            potentialDemandState?.asContent?.message
        )
        // A null, Empty or Error state has no Content, so the item is disabled and has no message.
        item.enabled = potentialDemandState?.asContent?.isAvailable ?: false
        result.add(item)
        item = ParcelableItem(OrderProcessType.NRFS.itemCode, OrderProcessType.NRFS.itemName, false)
        item.enabled = false
        result.add(item)
        return result
    }
}
