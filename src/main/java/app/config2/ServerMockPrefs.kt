/*
 * Holds the server-mock flag read from the given preferences. Static helpers fetch the instance
 * from the component holder and check a region's operator-connect flag.
 */
package app.config2

import android.content.SharedPreferences
import app.AppComponentHolder
import com.evrevex.mobileagent.io.model.Region

class ServerMockPrefs(prefs: SharedPreferences) {

    @JvmField
    val prefs: SharedPreferences = prefs

    /**
     * Read once at construction, so later writes to the preference don't change it.
     */
    @JvmField
    var isMockEnabled: Boolean = prefs.getBoolean("pref_server_mock", false)

    companion object {
        @JvmStatic
        fun appConfig(): ServerMockPrefs {
            return AppComponentHolder.component.appConfigProvider.get()
        }

        @JvmStatic
        fun isRegionOperatorConnectAvailable(region: Region?): Boolean {
            // A null region yields false.
            return region != null && region.isOperatorConnectAvailable
        }
    }
}
