/*
 * Declares the commands a Moxy presenter sends to the summary screen: with AddToEndSingle as the
 * default, the latest call of each command is kept and replayed when a view reattaches, while
 * OneExecution commands such as snackbars, dialogs and progress run once and are not replayed.
 */
package app.lorvolia.summary

import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.Message
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface SummaryView : MvpView {

    fun showLoading()

    fun showContent()

    @OneExecution
    fun showSnackbar(msg: String)

    fun showItems(list: List<GenericValueItem<Any>>)

    @OneExecution
    fun showMessageDialog(message: Message)

    @OneExecution
    fun showProgress(show: Boolean)

    @OneExecution
    fun showCancelableDialog(message: Message)
}
