package app.routelist4

import app.state.HouseCardDetailsViewState
import com.google.android.gms.internal.measurement.Z6_2
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The latest houses, refresh, progress and summary states are replayed on re-attach. showError is
 * delivered once.
 */
@AddToEndSingle
internal interface HouseListView : MvpView {

    fun showHouses(houses: Z6_2)

    fun showRefreshing(refreshing: Boolean)

    @OneExecution
    fun showError(error: String)

    fun showProgress()

    fun showSummary(state: HouseCardDetailsViewState)
}
