/*
 * Moxy keeps each method's latest call to replay on reattach; showMessage runs once and is never
 * replayed.
 */
package renmerel.ui

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface RenmeRelView : MvpView {
    fun showSellers(model: RenmeRelModel)

    fun showLoading()

    fun showContent()

    @OneExecution
    fun showMessage(message: String)
}
