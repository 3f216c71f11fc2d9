/*
 * Declares the organisation list screen's commands: loading state and data are replayed to a
 * re-attached view, while messages run once.
 */
package app.takeaway

import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface TakeAwayOrgsView : MvpView {

    fun showLoading()

    fun hideLoading()

    @OneExecution
    fun showMessage(message: String)

    fun showData(data: List<GenericValueItem<Any>>)
}
