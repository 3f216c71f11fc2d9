/*
 * Reports whether Google Play services can be used on this device, querying GoogleApiAvailability
 * afresh on each read of isEnabled, and always names the GOOGLE platform config.
 */
package location

import android.content.Context
import app.crypto.keys.PlatformServices
import app.crypto.keys.PushSettings
import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesAvailability(val context: Context) : PushSettings {
    // Unavailable when services are disabled (3), missing (1) or invalid (9).
    override val isEnabled: Boolean
        get() = !listOf(3, 1, 9).contains(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context))

    override val config: PlatformServices.Config
        get() {
            return PlatformServices.Config.GOOGLE
        }
}
