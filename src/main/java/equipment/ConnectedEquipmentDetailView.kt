/*
 * Moxy view contract for the equipment detail screen; with AddToEndSingle each command replays to
 * a re-attached view, while showError runs only once.
 */
package equipment

import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface ConnectedEquipmentDetailView : MvpView {

    fun showProgress()

    fun hideProgress()

    fun showEquipment(equipment: List<GenericValueItem<Any>>)

    @OneExecution
    fun showError(message: String)
}
