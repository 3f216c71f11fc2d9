/*
 * Gives the device location as a Task. Its result is null when fine location permission is not
 * granted or when the location request faulted.
 */
package app.order2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import app.location.LocationSource
import bolts.Task

class LocationProvider(
    private val context: Context,
    val locationService: LocationSource
) {

    val location: Task<Location?>
        get() {
            return if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                // Through locationOrNull, a failed lookup reaches callers as a null location
                // instead of a faulted task.
                locationService.getLocationTask().continueWith { locationOrNull(it) }
            } else {
                Task.forResult(null)
            }
        }

    companion object {
        /** Null when the location request failed, otherwise its location. */
        @JvmStatic
        fun locationOrNull(task: Task<Location>): Location? =
            if (!task.isFaulted) task.result else null
    }

}
