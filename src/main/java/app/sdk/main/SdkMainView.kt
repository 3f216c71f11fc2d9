/*
 * Moxy view contract that MainPresenter drives. Unmarked commands keep only their latest call for
 * replay to a reattached view, while @OneExecution commands run once and are not replayed.
 */
package app.sdk.main

import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.Message
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface SdkMainView : MvpView {

    @OneExecution
    fun showMessage(message: String)

    fun showContent()

    @OneExecution
    fun openTemplate(template: Long?)

    fun showItems(items: List<GenericValueItem<Any>>)

    @OneExecution
    fun showProgress(show: Boolean)

    @OneExecution
    fun showSnackbar(message: String)

    @OneExecution
    fun showMessageDialog(message: Message)
}
