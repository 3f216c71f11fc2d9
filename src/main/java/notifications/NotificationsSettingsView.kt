/*
 * Declares what the presenter can show; by Moxy's strategies, state commands replay to a
 * reattached view, while progress and messages run once.
 */
package notifications

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface NotificationsSettingsView : MvpView {

    fun showModel(model: NotificationsSettingsModel)

    fun showLoading()

    fun showContent()

    @OneExecution
    fun showProgress(show: Boolean)

    @OneExecution
    fun showMessage(message: String)
}
