/*
 * Holds the free route list data: loaded house cards, their refresh flag, search results and the
 * query. search is a var, so it can change after construction, and that changes equals and
 * hashCode.
 */
package app.routelist3

import com.evrevex.mobileagent.io.model.routelist.HouseCard

data class RouteListFreeState(
    val houseCards: List<HouseCard>? = null,
    val houseCardsRefreshing: Boolean = false, // Идёт обновление houseCards
    val houseCardsSearchResult: List<HouseCard>? = null, // searched/filtered
    val orderInfo: Unit? = null, // Информация по заявкам
    var search: String = "", // Поисковый запрос

) {
    companion object {
        /**
         * Starts as refreshing, so the first state reads as loading.
         */
        val DEFAULT = RouteListFreeState(houseCardsRefreshing = true)
    }

    override fun toString(): String {
        return "RouteListFreeState(houseCards=$houseCards, houseCardsRefreshing=$houseCardsRefreshing, houseCardsSearchResult=$houseCardsSearchResult, orderInfo=$orderInfo, search=$search)"
    }
}
