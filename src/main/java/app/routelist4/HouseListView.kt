/*
 * Moxy view for the house list. The latest call of each command is kept and replayed to a
 * reattached view, but an error is shown only once.
 */
package app.routelist4

import app.housecard.HouseCardDetailsViewState
import com.google.android.gms.internal.measurement.Z6_2
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface HouseListView : MvpView {

    fun showState(houses: Z6_2)

    fun showRefreshing3(refreshing: Boolean)

    @OneExecution
    fun showError(error: String)

    fun showProgress()

    fun showSummary(state: HouseCardDetailsViewState)
}
