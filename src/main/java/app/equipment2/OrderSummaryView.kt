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
    fun showMessage(message: Message)

    fun showLoading()

    fun hideLoading()

    @OneExecution
    fun showDialog(params: FragmentParams)

    // The same commands under the names of the view state's version (SearchViewState queues them
    // under these names): each is the command above.

    fun showDone(visible: Boolean) = setSubmitEnabled(visible)

    fun launchSearch(params: FragmentParams) = showDialog(params)

    fun showData(data: List<GenericValueItem<Any>>) = showServices(data)

    fun setResult(order: EquipmentOrderData) = showOrder(order)

    fun showCommonLoading(loading: Boolean) = setRefreshing(loading)

    fun showError(message: Message) = showMessage(message)

    /** An error without a text: this version of the screen shows none. */
    fun showError() {}
}
