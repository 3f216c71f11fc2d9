/*
 * Commands the presenter sends to the map view: centre on a location, open an option picker whose
 * choice comes back under resultKey, or fit a bounding box.
 */
package com.evrevex.mobileagent.ui.feature.routelist.routelist_map

import android.location.Location
import com.yandex.mapkit.geometry.BoundingBox
import app.ui.item.ParcelableItem

sealed interface RouteListMapAction {
    class ShowLocation(
        val location: Location
    ) : RouteListMapAction

    class ShowOptions(
        val resultKey: String,
        val title: String?,
        val items: ArrayList<ParcelableItem>?
    ) : RouteListMapAction

    class ShowBoundingBox(
        val boundingBox: BoundingBox
    ) : RouteListMapAction
}
