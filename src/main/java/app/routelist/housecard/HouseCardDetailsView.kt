/*
 * Declares the house card details screen for Moxy. Dialog, state and clearState calls are kept,
 * the latest per command, and replayed on reattach. Loading, messages, errors and confirmations
 * run once, so a confirmation callback is never replayed.
 */
package app.routelist.housecard

import com.evrevex.mobileagent.io.model.Message
import com.google.android.gms.internal.measurement.Z6_2 as ErrorState
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsModel
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface HouseCardDetailsView : MvpView {
    @OneExecution
    fun setLoading(isLoading: Boolean)

    @OneExecution
    fun showMessage(message: Message)

    @OneExecution
    fun showError(error: String)

    fun showDetailsDialog(model: HouseCardDetailsModel)

    fun clearState()

    fun showState(state: ErrorState)

    @OneExecution
    fun showConfirmation(callback: () -> Unit)
}
