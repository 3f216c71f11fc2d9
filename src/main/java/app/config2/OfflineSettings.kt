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

    fun isOfflineModeEnabled(): Boolean {
        // Defaults to online when the key was never written.
        return preferences.getBoolean("pref_use_offline", false)
    }

    init {
        // Registered during construction, so later preference changes reach PrefsChangeListener.
        preferences.registerOnSharedPreferenceChangeListener(PrefsChangeListener(this))
    }

    fun interface OnChangeListener {
        fun onChanged(isOffline: Boolean)
    }
}
