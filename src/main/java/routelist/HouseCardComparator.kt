/*
 * Compares elements in one of two modes chosen by sortKey. Key 0 orders HouseCard objects by
 * ascending status priority, and any other key orders ParcelableItem objects by the position of
 * the DeliveryMethodType found for their id.
 */
package routelist

import app.ui.item.ParcelableItem as SelectableItem
import com.evrevex.mobileagent.io.model.DeliveryMethodType
import com.evrevex.mobileagent.io.model.routelist.HouseCard
import java.util.Comparator
import kotlin.comparisons.compareValues

class HouseCardComparator(private val sortKey: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        return when (sortKey) {
            0 -> {
                val statusPriorityLeft = (o1 as HouseCard).houseCardStatus.priority
                val statusPriorityRight = (o2 as HouseCard).houseCardStatus.priority
                compareValues(statusPriorityLeft, statusPriorityRight)
            }
            else -> {
                // An id with no matching DeliveryMethodType makes the !! throw a
                // NullPointerException.
                val methodLeft = DeliveryMethodType.find((o1 as SelectableItem).id)!!.position
                val methodRight = DeliveryMethodType.find((o2 as SelectableItem).id)!!.position
                compareValues(methodLeft, methodRight)
            }
        }
    }
}
