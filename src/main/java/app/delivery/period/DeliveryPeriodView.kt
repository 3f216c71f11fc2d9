/*
 * Moxy view for the delivery period screen. Under the interface-wide AddToEndSingle strategy, only
 * the last progress, state and error call is kept and replayed to a reattached view. Messages and
 * the period picker are OneExecution: they run once and are never replayed.
 */
package app.delivery.period

import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.ui.feature.delivery.application.period.PeriodIntent
import com.google.android.gms.internal.measurement.Z6_2
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface DeliveryPeriodView : MvpView {

    fun showProgress()

    fun showState(model: DeliveryPeriodModel)

    fun showError(error: Z6_2)

    @OneExecution
    fun showMessage(message: Message)

    @OneExecution
    fun showPeriodPicker(intent: PeriodIntent)
}
