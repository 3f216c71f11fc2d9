/*
 * Tracks device location through the platform LocationManager, choosing a provider from the SDK
 * level and the providers the device lists. Each caller's LocationUpdatesListener is wrapped in a
 * RouteLocationListener and kept in a map, so that the same platform listener can later be
 * unregistered. requestUpdates first drops any earlier registration of the listener.
 * getLocationTask returns a one-shot Bolts task that completes with null when permission is
 * missing, no provider or manager exists, or the platform call throws.
 */
package app.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.FUSED_PROVIDER
import android.location.LocationManager.GPS_PROVIDER
import android.location.LocationManager.NETWORK_PROVIDER
import android.os.Build
import android.os.Looper
import android.os.Build.VERSION.SDK_INT
import androidx.core.content.ContextCompat
import android.location.LocationListener
import androidx.core.util.Consumer
import bolts.Task
import bolts.TaskCompletionSource

class LocationTracker(private val context: Context) : LocationSource {

    /**
     * Maps each caller listener to the platform listener made for it; the entry is stored even
     * when permission or provider is missing and nothing is registered.
     */
    private val listeners = LinkedHashMap<LocationUpdatesListener, LocationListener>()

    /**
     * From API 31 the fused provider is returned without checking it is listed; below that GPS is
     * preferred, then network, else null, which also comes back when the service is unavailable.
     */
    fun getProviderName(): String? {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

        if (locationManager != null) {
            if (SDK_INT >= Build.VERSION_CODES.S) { //31
                return FUSED_PROVIDER
            } else if (locationManager.allProviders.contains(GPS_PROVIDER)) {
                return GPS_PROVIDER
            } else if (locationManager.allProviders.contains(NETWORK_PROVIDER)) {
                return NETWORK_PROVIDER
            }
        }
        return null
    }

    @SuppressLint("MissingPermission")
    override fun removeUpdates(listener: LocationUpdatesListener) {
        // Returns early for a listener that was never requested; the entry is removed before the
        // platform call, so a failed unregistration is not retried.
        val locationListener = listeners.remove(listener) ?: return
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

        locationManager?.let {
            try {
                it.removeUpdates(locationListener)
            } catch (ignored: Exception) {
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun requestUpdates(listener: LocationUpdatesListener) {
        // Clears any earlier registration for the same listener so repeated calls don't leave
        // duplicate platform listeners.
        removeUpdates(listener)
        val locationListener = RouteLocationListener(listener)
        listeners[listener] = locationListener

        // Without fine-location permission nothing reaches the platform, though the map entry made
        // above remains.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?

            locationManager?.let {
                val provider = getProviderName()
                if (provider != null) {
                    try {
                        // Updates arrive at a 10000 ms (10 s) interval. Callbacks run on
                        // the UI thread.
                        if (SDK_INT >= Build.VERSION_CODES.R) {
                            locationManager.requestLocationUpdates(provider, 10000L, 0f, Task.UI_THREAD_EXECUTOR, locationListener)
                        } else {
                            locationManager.requestLocationUpdates(provider, 10000L, 0f, locationListener, Looper.getMainLooper())
                        }
                    } catch (ignored: Exception) {
                    }
                }
            }
        }
    }

    override fun getLocationTask(): Task<Location> {
        val taskSource = TaskCompletionSource<Location>()
        // trySetResult ignores any later value, so only the first result, possibly null, completes
        // the task.
        val onResult = Consumer<Location> { taskSource.trySetResult(it) }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
            val provider = getProviderName()

            if (locationManager != null && provider != null) {
                try {
                    // No cancellation signal is passed, so the request cannot be cancelled once
                    // started.
                    // Before Android 11 (no current-location request) the last known fix answers.
                    if (SDK_INT >= Build.VERSION_CODES.R) {
                        // The platform passes the fix, or null if none was found, to the callback
                        // on the UI thread executor.
                        locationManager.getCurrentLocation(provider, null, Task.UI_THREAD_EXECUTOR) { onResult.accept(it) }
                    } else {
                        onResult.accept(locationManager.getLastKnownLocation(provider))
                    }
                } catch (ignored: Exception) {
                    // A failing call completes the task with null instead of faulting it.
                    onResult.accept(null)
                }
            } else {
                onResult.accept(null)
            }
        } else {
            onResult.accept(null)
        }

        // The task may already be complete here when the result was delivered synchronously.
        return taskSource.task
    }
}
