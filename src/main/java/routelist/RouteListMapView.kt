/*
 * Declares the commands sent to the route-list map screen. Moxy keeps the latest loading and model
 * calls for reattached views, while error and map-state actions execute once.
 */
package routelist

import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapAction
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface RouteListMapView : MvpView {
    fun showLoading()
    fun hideLoading()

    @OneExecution
    fun showError(msg: String)

    fun showModel(model: RouteListMapModel)

    @OneExecution
    fun showMapState(action: RouteListMapAction)
}
