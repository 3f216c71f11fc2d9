/*
 * Handles taps on map objects that carry a HouseCard as user data. It smoothly recentres the owner
 * fragment's map camera on the tapped point, then opens that card's details in a bottom sheet
 * through the presenter's router.
 */
package routelist

import com.evrevex.mobileagent.io.model.routelist.HouseCard
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsFragment
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapFragment
import com.yandex.mapkit.Animation
import com.yandex.mapkit.geometry.Point
import com.yandex.mapkit.map.CameraPosition
import com.yandex.mapkit.map.MapObject
import com.yandex.mapkit.map.MapObjectTapListener
import java.util.Objects

class HouseCardTapListener(
    private val owner: RouteListMapFragment
) : MapObjectTapListener {
    override fun onMapObjectTap(mapObject: MapObject, point: Point): Boolean {
        // The user data is stringified here; the result is not used
        Objects.toString(mapObject.userData)

        // Any tapped object whose userData is not a HouseCard, including null, makes this cast
        // throw.
        val houseCard = mapObject.userData as HouseCard

        with(owner.map) {
            val cp = cameraPosition
            // Keeps the current zoom, azimuth and tilt, and changes only the target to the tapped
            // point.
            val cameraPosition = CameraPosition(point, cp.zoom + 0f, cp.azimuth, cp.tilt)

            move(cameraPosition, Animation(Animation.Type.SMOOTH, 0.5f), null)
        }

        val presenter = owner.presenter
        presenter.router.openBottomSheet(
            HouseCardDetailsFragment.newArguments(presenter.context, houseCard)
        )

        // Returning true marks the tap as handled.
        return true
    }
}
