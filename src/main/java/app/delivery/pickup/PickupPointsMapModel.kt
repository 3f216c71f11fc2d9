/*
 * Holds the pickup points passed to the view for rendering, empty by default.
 */
package app.delivery.pickup

import com.evrevex.mobileagent.io.model.delivery.PickupPoint

data class PickupPointsMapModel(
    val pickupPoints: List<PickupPoint> = listOf(),
)
