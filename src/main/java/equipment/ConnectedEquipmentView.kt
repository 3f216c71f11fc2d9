/*
 * Moxy view contract for the equipment list screen; with AddToEndSingle commands replay to a
 * re-attached view, and showError runs only once.
 */
package equipment

import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface ConnectedEquipmentView : MvpView {

    fun showProgress()

    fun hideProgress()

    fun showGroups(groups: List<GenericValueItem<Any>>)

    @OneExecution
    fun showError(message: String)
}
