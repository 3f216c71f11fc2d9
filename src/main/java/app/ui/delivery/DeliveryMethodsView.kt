/*
 * Moxy view for the delivery list: commands are replayed when the view attaches again, except
 * showError, which runs only once.
 */
package app.ui.delivery

import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface DeliveryMethodsView : MvpView {

    fun showLoading()
    fun showEmpty()
    @OneExecution
    fun showError(message: String)
    fun showMethods(data: List<GenericValueItem<Any>>)
}
