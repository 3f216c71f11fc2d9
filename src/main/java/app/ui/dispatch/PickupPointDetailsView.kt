/*
 * Moxy view contract for pickup point details: the latest call of each command is kept and
 * replayed to a re-attached view, except executeOnce, which runs once.
 */
package app.ui.dispatch

import com.google.android.gms.internal.measurement.Z6_2
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface PickupPointDetailsView : MvpView {
    fun showLoading()
    @OneExecution
    fun executeOnce(callback: () -> Unit)
    fun showError(e: Z6_2)
    fun showDetails(details: PickupPointDetailsModel)
}
