/*
 * Declares the delivery screen's commands for Moxy. By default only the latest call of each
 * command is kept and replayed when a view reattaches.
 */
package app.delivery.view

import android.os.Bundle
import com.evrevex.mobileagent.io.model.Message
import com.google.android.gms.internal.measurement.Z6_2
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface DeliveryView : MvpView {
    fun showModel(model: DeliveryDevicesModel)

    fun showSellerInfo(sellerInfo: Z6_2)

    /**
     * One-shot commands run once and are not replayed.
     */
    @OneExecution
    fun showDevices(devices: ArrayList<*>)

    @OneExecution
    fun showArguments(arguments: Bundle)

    @OneExecution
    fun showMessage(message: Message)

    @OneExecution
    fun showToast(text: String)

    fun showContent()
}
