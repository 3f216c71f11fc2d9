/*
 * Camera moves and screen exits that the map presenter asks the map view to carry out, each with
 * the data it needs; Close with a null point cancels.
 */
package com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map

import android.location.Location
import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.yandex.mapkit.geometry.BoundingBox

sealed interface MapAction {
    class MoveToLocation(val location: Location) : MapAction

    class ZoomToBounds(val boundingBox: BoundingBox) : MapAction

    data class Close(val pickupPoint: PickupPoint? = null) : MapAction

    class ShowDetails(val resultKey: String, val pickupPoint: PickupPoint?) : MapAction
}
