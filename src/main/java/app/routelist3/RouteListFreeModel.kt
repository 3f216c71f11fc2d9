/*
 * Carries one render of the screen for RouteListFreeFragment.showModel: ready list items, the
 * swipe-refresh flag, the query for the adapter's formatter, and the empty-state text plus an
 * optional alert. A null emptyAlert hides the alert card.
 */
package app.routelist3

import app.ui.item.GenericValueItem

import app.ui.holders.AlertItemHolder
import com.evrevex.mobileagent.io.model.routelist.HouseCard

data class RouteListFreeModel(
    val houseCards: ArrayList<GenericValueItem<*>>,
    val isSwipeRefreshEnabled: Boolean,
    val searchQuery: String,
    val emptyText: String?,
    val emptyAlert: AlertItemHolder.AlertModel?,
) {
    override fun toString(): String {
        return "RouteListFreeModel(data=$houseCards, isSwipeRefreshEnabled=$isSwipeRefreshEnabled, searchQuery=$searchQuery, emptyText=$emptyText, emptyAlert=$emptyAlert)"
    }
}
