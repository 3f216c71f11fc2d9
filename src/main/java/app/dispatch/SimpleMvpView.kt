/*
 * Moxy view contract where each command keeps only its latest call for replay, except showMessage,
 * which runs once.
 */
package app.dispatch

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface SimpleMvpView : MvpView {
    fun showProgress()
    fun hideProgress()

    @OneExecution
    fun showMessage(message: String)

    fun showItems(items: PickupPointsModel)
}
