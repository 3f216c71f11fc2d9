/*
 * Moxy view contract for the credit screen. Its commands are replayed to a reattached view, except
 * showError, which is delivered only once.
 */
package app.credit

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface CreditControlView : MvpView {

    fun showModel(model: CreditControlModel)

    fun showProgress()
    fun hideProgress()


    @OneExecution
    fun showError(message: String?)
}
