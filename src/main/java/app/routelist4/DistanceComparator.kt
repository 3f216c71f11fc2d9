/*
 * Sorts house cards by straight-line distance in meters from an optional origin. Each pair of
 * distances goes to a null-safe float comparator. A card's distance is null when the card or the
 * origin has no location.
 */
package app.routelist4

import android.location.Location
import com.evrevex.mobileagent.io.model.routelist.HouseCard
import com.evrevex.mobileagent.io.model.toPlatformLocation
import comparators.NullSafeComparator

internal class DistanceComparator<T>(
    private val floatComparator: NullSafeComparator<Float>,
    private val origin: Location?
) : Comparator<T> {

    override fun compare(o1: T, o2: T): Int {
        // Each element is cast to HouseCard, so comparing elements of any other type throws
        // ClassCastException whatever T is.
        val location1 = (o1 as HouseCard).location?.toPlatformLocation()
        val distance1 = if (origin != null && location1 != null) origin.distanceTo(location1) else null
        val location2 = (o2 as HouseCard).location?.toPlatformLocation()
        val distance2 = if (origin != null && location2 != null) origin.distanceTo(location2) else null
        return floatComparator.compare(distance1, distance2)
    }
}
