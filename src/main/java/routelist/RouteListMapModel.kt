/*
 * Bundles the house cards to display with the active route-list filter.
 */
package routelist

import app.presenter.RouteListFilter
import com.evrevex.mobileagent.io.model.routelist.HouseCard

data class RouteListMapModel(
    val houseCards: List<HouseCard>,
    val filter: RouteListFilter
)
