/*
 * Moxy view for the session check. Progress commands replay their latest state to a reattached
 * view, while messages, closing and password change run once.
 */
package app.session

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface SessionView : MvpView {

    fun showProgress()

    fun hideProgress()

    @OneExecution
    fun showMessage(message: String)

    @OneExecution
    fun closeWithSuccess()

    @OneExecution
    fun closeWithCancel()

    @OneExecution
    fun openPasswordChange()
}
