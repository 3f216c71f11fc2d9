/*
 * Moxy view contract: by default each command stays once in the view state and replays on
 * reattach, while the error and message calls run once and are not replayed.
 */
package app.webcomponent

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface WebComponentView : MvpView {

    fun showProgress(show: Boolean)

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun showMessage(message: String)

    /** The saved template's name in the screen's title. */
    fun showTitle(title: String)
}
