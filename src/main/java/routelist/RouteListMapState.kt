/*
 * Holds the house cards, current location, filter and a camera-focus flag; location and flag are
 * mutable vars.
 */
package routelist

import android.location.Location
import app.presenter.RouteListFilter
import com.evrevex.mobileagent.io.model.routelist.HouseCard

data class RouteListMapState(
    val houseCards: List<HouseCard>?,
    var currentLocation: Location?,
    val filter: RouteListFilter,
    var focusCamera: Boolean = false
)
