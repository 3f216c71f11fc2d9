/*
 * Defines the equipment list screen's commands; the view state keeps each command's latest call
 * for replay, while showMessage runs once.
 */
package app.equipment.view

import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface EquipmentListView : MvpView {
    fun showLoading()
    fun showContent()

    @OneExecution
    fun showMessage(message: String)
    fun showDevices(data: List<GenericValueItem<Any>>)
}
