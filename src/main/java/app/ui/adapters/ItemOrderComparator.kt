/*
 * Sorts guarantees, migrations or category nodes, picked by the `type` given at construction.
 * Types 0, 1 and 2 each pick a branch, and any other value falls back to sorting guarantees by
 * name, ignoring case.
 */
package app.ui.adapters

import app.migration.Migration
import com.evrevex.mobileagent.io.model.Guarantee
import com.evrevex.mobileagent.util.CategoryNode
import java.util.Comparator

class ItemOrderComparator(val type: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        when (type) {
            2 -> return String.CASE_INSENSITIVE_ORDER.compare(
                (o1 as Guarantee).name,
                (o2 as Guarantee).name
            )

            // Ascending by version, so the lowest version comes first.
            1 -> return compareValues(
                (o1 as Migration).version,
                (o2 as Migration).version
            )

            // Throws if a node has no category or its category name is null.
            0 -> return String.CASE_INSENSITIVE_ORDER.compare(
                (o1 as CategoryNode<*>).category!!.name!!,
                (o2 as CategoryNode<*>).category!!.name!!
            )
        }
        return String.CASE_INSENSITIVE_ORDER.compare(
            (o1 as Guarantee).name,
            (o2 as Guarantee).name
        )
    }
}
