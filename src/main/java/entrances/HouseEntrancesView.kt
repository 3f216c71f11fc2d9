package entrances

import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import moxy.MvpView

/**
 * The house's entrances screen: the list of rows (the address, an alert, an entrance a row), the
 * loading states and messages.
 */
interface HouseEntrancesView : MvpView {
    fun showEntrances(model: TypedItem<ArrayList<TypedItem<*>>>)
    fun showLoading()
    fun hideLoading()
    fun setLoading(loading: Boolean)
    fun showMessage(message: String)
}
