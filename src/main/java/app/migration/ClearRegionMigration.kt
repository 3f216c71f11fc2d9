/*
 * Run as a Migration step, it writes a null region id to the default preferences and passes null
 * for the city to FilterPrefs.
 */
package app.migration

import android.content.Context
import android.preference.PreferenceManager
import com.evrevex.mobileagent.util.FilterPrefs

/**
 * Сбрасывает сохранённые в preferences регион и город
 */
class ClearRegionMigration(private val context: Context) : Migration {
    override val version: Int
        get() = 2030800

    override fun run() {
        val gson = FilterPrefs.GSON
        val defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context)
        // On a SharedPreferences editor, putString with null removes the key, and apply writes
        // asynchronously.
        defaultPrefs.edit().putString("pref_region_id", null).apply()
        FilterPrefs.saveToPrefs(context, "pref_city", null)
    }
}
