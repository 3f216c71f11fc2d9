/*
 * Moxy view contract. AddToEndSingle replays the latest call of each method when a view
 * reattaches, while showMessage runs only once.
 */
package app.statistics

import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface StatisticsMainView : MvpView {

    fun showLoading()

    fun hideLoading()

    fun setItems(items: List<GenericValueItem<Any>>)

    @OneExecution
    fun showMessage(message: String)
}
