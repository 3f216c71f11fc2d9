/*
 * Moxy view contract: each command's latest call is kept and replayed on reattach, while
 * showMessage runs once and is not replayed.
 */
package app.routelist3

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface RouteListFreeView : MvpView {
    fun showRefreshing3(refreshing: Boolean)

    @OneExecution
    fun showMessage(message: String)

    fun showLoading()

    fun showModel(model: RouteListFreeModel)

}
