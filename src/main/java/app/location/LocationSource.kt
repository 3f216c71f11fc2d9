/*
 * Declares location access: subscribing and unsubscribing update listeners, and a task yielding
 * one location.
 */
package app.location

import android.location.Location
import bolts.Task

interface LocationSource {
    fun requestUpdates(listener: LocationUpdatesListener)
    fun removeUpdates(listener: LocationUpdatesListener)
    fun getLocationTask(): Task<@JvmSuppressWildcards Location>
}
