/*
 * Reads the offline-mode flag from the private "settings" preferences and registers a change
 * listener on them when constructed. It also holds a list of change listeners.
 */
package app.config2

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences

@SuppressLint("ApplySharedPref")
class OfflineSettings(context: Context) {

    @JvmField
    internal val preferences: SharedPreferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    @JvmField
    internal val listeners = arrayListOf<OnChangeListener>()

    /**
     * Returns false when the key has never been written.
     */
    fun isOfflineModeEnabled(): Boolean {
        return preferences.getBoolean("pref_use_offline", false)
    }

    /** The preferences hold their listeners weakly: this field keeps it from being collected. */
    private val changeListener = PrefsChangeListener(this)

    /**
     * Property initializers and init blocks run in declaration order, so changeListener is already
     * set when it is registered here.
     */
    init {
        preferences.registerOnSharedPreferenceChangeListener(changeListener)
    }

    fun interface OnChangeListener {
        fun onChanged(isOffline: Boolean)
    }
}
