/*
 * AddToEndSingle replays each command's latest call when a view reattaches, while showMessage runs
 * only once.
 */
package app.courier

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface CourierServiceView : MvpView {
    fun showLoading()
    fun hideLoading()

    @OneExecution
    fun showMessage(message: String)

    fun showModel(model: CourierServiceModel)
}
