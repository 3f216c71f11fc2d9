/*
 * Declares the Moxy view for equipment order details: progress and item calls are replayed to a
 * reattached view, keeping only the latest of each, while errors run once.
 */
package app.di.orderdetails

import app.ui.item.GenericValueItem

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface EquipmentOrderDetailsView: MvpView {

    fun showProgress()
    fun hideProgress()
    fun showItems(items: List<GenericValueItem<Any>>)

    @OneExecution
    fun showError(message: String?)

}
