/*
 * Declares the commands the presenter sends this screen. Moxy replays the latest of each to a
 * reattached view, but messages and dialogs, marked OneExecution, run only once.
 */
package lorvolia

import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.Message
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface EquipmentListView : MvpView {
	fun showLoading()
	fun hideLoading()

	@OneExecution
	fun showMessage(message: String)
	fun showData(items: List<GenericValueItem<Any>>)

	@OneExecution
	fun showMessageDialog(message: Message)
}
