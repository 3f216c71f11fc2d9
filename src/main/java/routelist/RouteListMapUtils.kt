/*
 * Converts a house card's location to a MapKit Point, throwing if any part is null.
 */
package routelist

import com.evrevex.mobileagent.io.model.routelist.HouseCard
import com.yandex.mapkit.geometry.Point

fun HouseCard.toPoint(): Point {
    return Point(location!!.latitude!!, location!!.longitude!!)
}
