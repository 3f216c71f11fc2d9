/*
 * Adapts a Play services location callback to the app's LocationUpdatesListener, forwarding all
 * locations of each delivered result together as one LocationBatch.
 */
package location

import android.location.Location
import app.location.LocationBatch
import app.location.LocationUpdatesListener
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class LocationResultListener(val listener: LocationUpdatesListener) : LocationCallback() {
	override fun onLocationResult(locationResult: LocationResult) {
		val locations: List<Location> = locationResult.locations
		listener.accept(LocationBatch(locations))
	}
}
