/*
 * Moxy view whose latest message is replayed on reattach, while errors show once.
 */
package app.keys.ui

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface MessageView : MvpView {
    fun showMessage(message: CharSequence?)
    @OneExecution
    fun showError(message: String)
}
