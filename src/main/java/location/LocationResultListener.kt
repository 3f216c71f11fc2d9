package location

import android.location.Location
import app.location.LocationBatch
import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapPresenter
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/**
 * Each location callback is passed on to the presenter's listener as one LocationBatch, in the
 * order LocationResult holds them.
 */
class LocationResultListener(val listener: RouteListMapPresenter.LocationUpdateListener) : LocationCallback() {
	override fun onLocationResult(locationResult: LocationResult) {
		val locations: List<Location> = locationResult.locations
		listener.onLocationBatch(LocationBatch(locations))
	}
}
