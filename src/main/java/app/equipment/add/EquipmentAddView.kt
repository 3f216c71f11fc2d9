/*
 * Declares the add-equipment screen contract for Moxy. By default the latest call of each command
 * is kept and replayed when a view reattaches. Commands marked OneExecution (status, device,
 * messages, progress, errors) run once and are not replayed.
 */
package app.equipment.add

import app.ui.adapters.FragmentParams
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.io.model.equipment_sale.DeviceEntity
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface EquipmentAddView : MvpView {

    @OneExecution
    fun showSaleStatus(status: FragmentParams?)

    @OneExecution
    fun showDevice(device: DeviceEntity)

    fun showContent()

    fun clearDevice()

    fun setButtonsState(enabledA: Boolean, enabledB: Boolean)

    @OneExecution
    fun showMessage(message: Message)

    @OneExecution
    fun setProgress(visible: Boolean)

    @OneExecution
    fun showError(error: String?)

    fun showSteps(steps: List<GenericValueItem<Any>>)
}
