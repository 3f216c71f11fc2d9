package app.equipment2

import app.equipment.EquipmentOrderData
import app.ui.adapters.FragmentParams
import com.evrevex.mobileagent.io.model.Message
import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Unannotated commands use AddToEndSingle. Only the latest call of each command stays queued and
 * is replayed to a reattached view.
 */
@AddToEndSingle
interface OrderSummaryView : MvpView {

    /**
     * OneExecution commands run once and are not replayed. Errors, messages, dialogs and refresh
     * changes do not repeat after reattach.
     */
    @OneExecution
    fun showError(error: String)

    fun setSubmitEnabled(enabled: Boolean)

    @OneExecution
    fun showOrder(order: EquipmentOrderData)

    fun showServices(items: List<GenericValueItem<Any>>)

    @OneExecution
    fun setRefreshing(refreshing: Boolean)

    @OneExecution
    fun showMessage(message: Message?)

    fun showLoading()

    fun hideLoading()

    @OneExecution
    fun showDialog(params: FragmentParams)
}
