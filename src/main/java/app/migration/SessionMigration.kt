/*
 * Moves a saved session string into the user context's field and secured store, then deletes both
 * session keys from the default preferences.
 */
package app.migration

import android.content.Context
import android.preference.PreferenceManager
import app.config2.UserContext
import com.evrevex.mobileagent.util.FilterPrefs

class SessionMigration(private val context: Context, private val userContext: UserContext) :
    Migration {
    override val version: Int
        get() = 2050601

    override fun run() {
        val gson = FilterPrefs.GSON
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val session = defaultPrefs.getString("pref_session", null)
        if (session != null) {
            // Holding userContext.lock makes both writes happen together for other code that takes
            // the same lock.
            synchronized(userContext.lock) {
                userContext.session = session
                userContext.securedStore.put("pref_session", session)
            }
        }
        // The removal also runs when there is no session, so pref_session_eo is cleared on every
        // run.
        defaultPrefs.edit()
            .remove("pref_session")
            .remove("pref_session_eo")
            .apply()
    }
}
