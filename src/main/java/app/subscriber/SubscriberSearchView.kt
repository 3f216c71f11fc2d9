/*
 * Lists the commands the presenter sends to the subscriber search screen. By default the latest
 * call of each command is kept and replayed when a view attaches, while messages, dialogs and
 * opening the search run only once.
 */
package app.subscriber

import android.os.Bundle
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.Message
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface SubscriberSearchView : MvpView {
    fun showLoading()
    fun showError()

    @OneExecution fun showMessage(message: String)
    @OneExecution fun showMessageDialog(message: Message)

    fun showData(data: List<GenericValueItem<Any>>)

    @OneExecution fun openSearch(args: Bundle)
}
