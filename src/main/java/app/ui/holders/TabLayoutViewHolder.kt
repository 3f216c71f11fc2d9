/*
 * Holds a row's TabLayout and attaches the given tab-selection listener once, at construction, so
 * it stays attached whichever item the holder is later reused for. TabLayoutModel lists tabs, each
 * with an id, name and selected flag.
 */
package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evrevex.mobileagent.R
import com.google.android.material.tabs.TabLayout

class TabLayoutViewHolder(
    view: View,
    val listener: TabLayout.OnTabSelectedListener,
) : RecyclerView.ViewHolder(view) {
    val tabLayout: TabLayout

    init {
        tabLayout = view.findViewById(R.id.tab_layout)
        tabLayout.addOnTabSelectedListener(listener)
    }

    data class TabLayoutModel(val tabs: List<TabModel> = emptyList()) {

        data class TabModel(
            val id: String? = null,
            val name: String? = null,
            val isSelected: Boolean = false,
        )
    }

    companion object {
        const val TAB_TYPE = 0
    }
}
