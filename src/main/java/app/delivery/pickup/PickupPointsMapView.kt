/*
 * Moxy view for the pickup map. A reattached view gets a replay of only the latest call of each
 * method, except errors and map events, which run once.
 */
package app.delivery.pickup

import com.evrevex.mobileagent.ui.feature.delivery.pickup_points_map.MapAction
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface PickupPointsMapView : MvpView {

    fun showLoading()

    fun hideLoading()

    @OneExecution
    fun showError(message: String)

    fun showPickupPoints(model: PickupPointsMapModel)

    @OneExecution
    fun showEvent(event: MapAction)
}
