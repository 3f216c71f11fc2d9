package housework

import houseworkmvp.HouseWorkViewState
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/** The house work screen: the works of one house (or house group), each with its status. */
@AddToEndSingle
interface HouseWorkView : MvpView {

    fun showItems(model: HouseWorkViewState)

    fun showLoading()

    fun showContent()

    @OneExecution
    fun showRefreshing(refreshing: Boolean)

    @OneExecution
    fun showMessage(message: String)
}
