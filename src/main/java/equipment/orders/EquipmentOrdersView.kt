/*
 * Contract the presenter uses to drive the orders screen. By default Moxy keeps only the latest
 * call of each method for reattached views, while messages and the picker run once.
 */
package equipment.orders

import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.util.LongInterval
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface EquipmentOrdersView : MvpView {

    fun showOrders(models: SearchItems)
    fun showLoading()
    fun hideLoading()
    fun setFilterActive(active: Boolean)
    @OneExecution
    fun showMessage(message: String)
    fun showRefreshing3(refreshing: Boolean)
    @OneExecution
    fun showIntervalPicker(interval: LongInterval)

}
