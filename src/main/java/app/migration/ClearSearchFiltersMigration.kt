/*
 * A Migration step that passes null for the order search filters key to FilterPrefs.
 */
package app.migration

import android.content.Context
import com.evrevex.mobileagent.util.FilterPrefs

class ClearSearchFiltersMigration(private val context: Context) : Migration {
    override val version: Int
        get() = 2050501

    override fun run() {
        FilterPrefs.saveToPrefs(context, "pref_search_filters_orders", null)
    }
}
