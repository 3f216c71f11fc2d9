/*
 * Sorts three kinds of objects, chosen by a mode fixed at construction: category nodes by name,
 * detected activities by confidence and then type, and device models by remaining stock or by
 * name. Each branch casts both arguments, so a list may hold only the type its mode expects, and a
 * null name throws.
 */
package app.ui.adapters

import com.google.android.gms.common.internal.Preconditions
import com.evrevex.mobileagent.net.entity.device_eissd.DeviceModel
import com.evrevex.mobileagent.util.CategoryNode
import com.google.android.gms.location.DetectedActivity
import java.util.Comparator

class DeviceOrderComparator(val compareType: Int) : Comparator<Any> {
    override fun compare(o1: Any, o2: Any): Int {
        when (this.compareType) {
            0 -> return String.CASE_INSENSITIVE_ORDER.compare(
                (o1 as CategoryNode<*>).category!!.name!!,
                (o2 as CategoryNode<*>).category!!.name!!
            )

            1 -> {
                val l = o1 as DetectedActivity
                val r = o2 as DetectedActivity
                Preconditions.checkNotNull(l)
                Preconditions.checkNotNull(r)
                // Comparing r before l gives descending confidence, so an activity with 80 sorts
                // ahead of one with 60.
                val confidenceResult: Int = Integer.valueOf(r.confidence)
                    .compareTo(Integer.valueOf(l.confidence))
                // Equal confidence: order by type, out-of-range types count as 4
                return if (confidenceResult != 0) {
                    confidenceResult
                } else (if ((l.type > 22 || l.type < 0)) 4 else l.type)
                    .compareTo(if ((r.type > 22 || r.type < 0)) 4 else r.type)
            }

            // Sorts by remains, largest first. Zero, negative and null remains all become null,
            // which compareValues ranks below any number, so those models come last.
            2 -> return compareValues(
                (o2 as DeviceModel).remains?.takeIf { it > 0 },
                (o1 as DeviceModel).remains?.takeIf { it > 0 }
            )
        }
        // Any mode other than 0, 1 or 2 falls through to here and sorts device models by
        // entityName, ignoring case.
        return String.CASE_INSENSITIVE_ORDER.compare(
            (o1 as DeviceModel).entityName!!,
            (o2 as DeviceModel).entityName!!
        )
    }
}
