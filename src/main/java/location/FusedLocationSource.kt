/*
 * Supplies device locations from the Play services fused provider, both as a stream of updates per
 * listener and as a one-shot current fix wrapped in a bolts Task. Each registered listener is
 * paired with its own LocationResultListener callback, so removeUpdates can find and unregister
 * that exact callback later. Both paths check the fine-location permission first. Without it,
 * updates are not requested and the one-shot task completes with a null result.
 */
package location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.os.Looper
import androidx.core.content.ContextCompat
import app.location.LocationSource
import bolts.Task
import bolts.TaskCompletionSource as TaskCompleter
import app.location.LocationUpdatesListener
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.CancellationToken

class FusedLocationSource(val context: Context) : LocationSource {
    val client: FusedLocationProviderClient
    /**
     * Maps each listener to the callback registered for it. Entries are added only in
     * requestUpdates and removed only in removeUpdates.
     */
    val listeners: MutableMap<LocationUpdatesListener, LocationCallback>

    init {
        listeners = LinkedHashMap()
        client = LocationServices.getFusedLocationProviderClient(context)
    }

    override fun removeUpdates(listener: LocationUpdatesListener) {
        // An unknown listener returns early, so removing twice, or before any request, does
        // nothing.
        val locationCallback = listeners.remove(listener) ?: return

        client.removeLocationUpdates(locationCallback)
    }

    @SuppressLint("MissingPermission")
    override fun requestUpdates(listener: LocationUpdatesListener) {
        // Dropping any earlier registration first keeps one callback per listener. Otherwise a
        // repeated request would leave the old callback receiving updates with no map entry left
        // to remove it.
        removeUpdates(listener)
        val locationCallback: LocationResultListener = LocationResultListener(listener)
        // The entry is stored before the permission check, so it exists even when no updates are
        // requested.
        listeners.put(listener, locationCallback)
        // Zero is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(
                context,
                "android.permission.ACCESS_FINE_LOCATION"
            ) == 0
        ) {
            try {
                // Priority 100 asks for high accuracy, with updates about every 10 s and never
                // more often than every 5 s.
                val locationRequest: LocationRequest = LocationRequest.Builder(100, 10000L)
                    .setMinUpdateIntervalMillis(5000L).build()
                // Callbacks arrive on the main looper. An exception from the request is swallowed,
                // and the map entry stays in place.
                client.requestLocationUpdates(locationRequest, locationCallback, Looper.getMainLooper())
            } catch (e: java.lang.Exception) {
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun getLocationTask(): Task<Location> {
        if (ContextCompat.checkSelfPermission(
                context,
                "android.permission.ACCESS_FINE_LOCATION"
            ) == 0
        ) {
            val currentLocation = client.getCurrentLocation(100, null as? CancellationToken)
            val completer: TaskCompleter<Location> = TaskCompleter<Location>()
            // The Play services task is adapted to the returned bolts task through complete.
            currentLocation.addOnCompleteListener { complete(completer, it) }
            return completer.task
        } else {
            return Task.forResult(null)
        }
    }

    companion object {
        /** Passes the Play services task's outcome on to the completer (moved out of the merged RouteListDispatcher, its kind 11). */
        @JvmStatic
        fun complete(completer: TaskCompleter<Location>, result: com.google.android.gms.tasks.Task<Location>) {
            // Cancellation is checked before success, so a canceled result never reaches
            // setError or setResult; the completer gets exactly one of the three calls.
            val canceled = result.isCanceled()
            if (canceled) {
                completer.setCancelled()
            } else if (!result.isSuccessful()) {
                completer.setError(result.getException())
            } else {
                completer.setResult(result.getResult())
            }
            return
        }
    }
}
