/*
 * Sorts Condition items by ascending id for the offline conditionsOf; any other element type fails
 * the cast.
 */
package app.device.pricing

import com.evrevex.mobileagent.io.model.equipment.Condition
import java.util.Comparator

internal class OfflineConditionIdComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T): Int {
        return compareValues((o1 as Condition).id, (o2 as Condition).id)
    }
}
