package ui.subscription

import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Moxy keeps only the latest call of each command and replays it when a view reattaches.
 */
@AddToEndSingle
interface SubscriptionServiceView : MvpView {

    fun showLoading()
    fun showServices(data: List<GenericValueItem<Any>>)

    /** Run once, not replayed when the view attaches again. */
    @OneExecution
    fun showError(message: String)
}
