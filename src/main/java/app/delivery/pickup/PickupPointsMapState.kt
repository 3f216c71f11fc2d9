/*
 * Pickup points, null by default, plus a mutable camera refocus flag that starts true.
 */
package app.delivery.pickup

import com.evrevex.mobileagent.io.model.delivery.PickupPoint

data class PickupPointsMapState(
    val pickupPoints: List<PickupPoint>? = null,
    var focusCamera: Boolean = true,
)
