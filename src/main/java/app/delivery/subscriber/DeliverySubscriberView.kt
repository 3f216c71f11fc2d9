/*
 * Commands from the delivery subscriber presenter. Moxy keeps the latest call of each command for
 * replay on reattach, except showMessage, which runs once.
 */
package app.delivery.subscriber

import com.evrevex.mobileagent.io.model.Message
import com.google.android.gms.internal.measurement.Z6_2
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface DeliverySubscriberView : MvpView {
    fun showModel(model: DeliverySubscriberModel)

    fun showLoading()

    @OneExecution
    fun showMessage(message: Message)

    fun showError(errorBundle: Z6_2)
}
