/*
 * Each credential is handled on its own. When present, it is put into the authentication storage
 * and then removed from the default preferences, so a missing username leaves the password step
 * unaffected.
 */
package app.migration

import android.content.Context
import android.preference.PreferenceManager
import app.config2.UserContext

/**
 * Перемещает логин и пароль из preferences в [UserContext]
 */
@Suppress("DEPRECATION")
class CredentialsMigration(private val context: Context, private val userContext: UserContext) :
    Migration {

    override val version: Int
        get() = 2050400

    /**
     * A repeat after the removals are saved finds both keys absent and changes nothing.
     */
    override fun run() {
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        val username = defaultPrefs.getString("pref_username", null)
        val password = defaultPrefs.getString("pref_password", null)
        if (username != null) {
            // The storage put comes before the removal is queued.
            userContext.authentication.storage.put("pref_username", username)
            defaultPrefs.edit().remove("pref_username").apply()
        }
        if (password != null) {
            userContext.authentication.storage.put("pref_password", password)
            defaultPrefs.edit().remove("pref_password").apply()
        }
    }
}
