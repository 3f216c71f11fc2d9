/*
 * Moxy view contract: each command keeps only its latest call for replay on reattach, while
 * dialogs, address search and closing run once and are not replayed.
 */
package app.delivery.personaldata

import android.os.Bundle
import com.evrevex.mobileagent.io.model.Message
import com.google.android.gms.internal.measurement.Z6_2
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface DeliveryPersonalDataView : MvpView {
    fun showPersonalData(model: DeliveryPersonalDataModel)
    fun showLoading()
    fun showError(errorBundle: Z6_2)
    @OneExecution
    fun showMessageDialog(message: Message)
    @OneExecution
    fun openAddressSearch(args: Bundle)
    @OneExecution
    fun closeScreen()
}
