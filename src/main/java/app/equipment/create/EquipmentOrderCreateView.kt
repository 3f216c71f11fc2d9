/*
 * Moxy view contract: AddToEndSingle keeps only the latest updateTabStates call and replays it to
 * a reattached view.
 */
package app.equipment.create

import app.model.Content
import com.evrevex.mobileagent.io.model.StateModel
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
interface EquipmentOrderCreateView : MvpView {

    fun updateTabStates(model: Content<Map<Int, StateModel>>)

}
