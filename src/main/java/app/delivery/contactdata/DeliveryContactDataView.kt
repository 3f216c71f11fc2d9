/*
 * Lists the commands the presenter sends to the contact screen. Only the latest call of each
 * command is replayed to a reattached view, while showMessage and close run once.
 */
package app.delivery.contactdata

import com.evrevex.mobileagent.io.model.Message
import com.google.android.gms.internal.measurement.Z6_2
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface DeliveryContactDataView : MvpView {
    fun render(model: DeliveryContactDataModel)
    fun showProgress()

    @OneExecution
    fun showMessage(message: Message)
    fun showError(errorBundle: Z6_2)

    @OneExecution
    fun close()
}
