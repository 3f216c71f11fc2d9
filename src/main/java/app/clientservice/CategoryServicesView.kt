/*
 * Moxy view contract through which the services screen's presenter drives progress, the service
 * list and error messages.
 */
package app.clientservice

import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface CategoryServicesView : MvpView {

    fun showProgress()

    fun hideProgress()

    fun showServices(items: List<GenericValueItem<Any?>?>)

    /**
     * OneExecution delivers the error once instead of replaying it when the view reattaches, as
     * the interface-level AddToEndSingle would.
     */
    @OneExecution
    fun showError(message: String)
}
