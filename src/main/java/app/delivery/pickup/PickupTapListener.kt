/*
 * Handles taps on pickup point markers: the camera glides to the tapped point, then the presenter
 * is asked to show that point's details.
 */
package app.delivery.pickup

import com.evrevex.mobileagent.io.model.delivery.PickupPoint
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.MapAction
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.PickupPointsMapFragment
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener

class PickupTapListener(private val fragment: PickupPointsMapFragment) : MapObjectTapListener {
    override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean {
        mapObject.getUserData().toString()
        // The marker's user data must be a PickupPoint, or the cast throws.
        val pickupPoint = mapObject.getUserData() as PickupPoint
        val map = fragment.map
        val cameraPosition = map.getCameraPosition()
        // Only the camera target moves; zoom, azimuth and tilt are copied from the current
        // position, with a smooth animation of duration 0.5.
        map.move(CameraPosition(point, cameraPosition.getZoom() + 0.0f, cameraPosition.getAzimuth(), cameraPosition.getTilt()), Animation(Animation.Type.SMOOTH, 0.5f), null)
        val presenter = fragment.presenter
        presenter.viewState.showEvent(MapAction.ShowDetails(presenter.presenterTag + "pickup_point", pickupPoint))
        // Returning true marks the tap as consumed.
        return true
    }
}
