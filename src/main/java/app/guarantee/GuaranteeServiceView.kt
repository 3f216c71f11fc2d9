/*
 * Declares the commands the guarantee presenter sends to its screen. Under Moxy's AddToEndSingle
 * default, the latest call of each command is kept and replayed when a view reattaches.
 * OneExecution commands, such as navigation, pickers, dialogs and progress, run once and are not
 * replayed.
 */
package app.guarantee

import com.evrevex.mobileagent.io.model.SubscriptionServiceData
import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution
import app.listeners.RegionSerialPair

@AddToEndSingle
interface GuaranteeServiceView : MvpView {

    fun setActionVisible(visible: Boolean)

    @OneExecution
    fun openEquipmentSearch(data : SubscriptionServiceData)

    @OneExecution
    fun openServiceSearch(params : RegionSerialPair)

    @OneExecution
    fun showDatePicker(selected: Long, minValue: Long)

    @OneExecution
    fun showMessageDialog(message: String)

    fun showLoading()

    fun hideLoading()

    fun setData(data: List<GenericValueItem<Any>>)

    fun showSnackbar(message: String)

    @OneExecution
    fun setProgressVisible(flag: Boolean)
}
