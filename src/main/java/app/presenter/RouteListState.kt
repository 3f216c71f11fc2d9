/*
 * Holds the route-list screen's immutable state: three lists and the offline-request count, each
 * paired with a refreshing flag, plus order info and the offline alert fields. The getters below
 * only expose these fields under other names, and because this is a data class, new states come
 * from copy.
 */
package app.presenter

import com.evrevex.mobileagent.io.model.routelist.HouseCard
import com.evrevex.mobileagent.io.model.routelist.OrderPlan
import com.evrevex.mobileagent.net.entity.OrderInfoResponse

data class RouteListState(
    val orderPlans: List<OrderPlan>? = null,
    val orderPlansRefreshing: Boolean = false,
    val houseCards: List<HouseCard>? = null,
    val houseCardsRefreshing: Boolean = false,
    val houseCardsFree: List<HouseCard>? = null,
    val houseCardsFreeRefreshing: Boolean = false,
    val orderInfo: OrderInfoResponse? = null,

    val offlineAlertText: String? = null,
    val offlineUpdateButton: Boolean = false,
    val offlineRequests: Int? = null,
    val offlineRequestsRefreshing: Boolean = false
) {
    /** The header (offline alert and chips) waits for the offline requests' load. */
    val headerHidden: Boolean get() = offlineRequestsRefreshing
    val alertMessage: String? get() = offlineAlertText
    val canLoadOfflineInfo: Boolean get() = offlineUpdateButton
    val offlineRequestsCount: Int? get() = offlineRequests
    val orderPlansLoading: Boolean get() = orderPlansRefreshing
    val houseCardsLoading: Boolean get() = houseCardsRefreshing
    val freeHouseCards: List<HouseCard>? get() = houseCardsFree
    val freeHouseCardsLoading: Boolean get() = houseCardsFreeRefreshing

    companion object {
        /**
         * Starting state: every list and the count are null while all four refreshing flags are
         * true, so the screen opens in a loading state with its header hidden.
         */
        val DEFAULT = RouteListState(
            orderPlansRefreshing = true,
            houseCardsRefreshing = true,
            houseCardsFreeRefreshing = true,
            offlineRequestsRefreshing = true
        )
    }
}
