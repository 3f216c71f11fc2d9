/*
 * Moxy view contract where most commands keep only their latest call, replayed to a reattached
 * view. Commands marked OneExecution, such as showError, setRefreshing and the message commands,
 * run once and are not replayed.
 */
package app.presenter.factories

import com.evrevex.mobileagent.io.model.Message
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface HouseAdvertisingView : MvpView {
    fun hideLoading()

    fun hideContent()

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun setRefreshing(refreshing: Boolean)

    fun showRefreshing(refreshing: Boolean)

    fun showItems(page: ItemsPage)

    @OneExecution
    fun showStatusMessage(status: Int, message: String)

    @OneExecution
    fun showMessage(message: Message)
}
