/*
 * Commands for the notification details screen. showModel, showLoading and showError are kept for
 * replay, while showFile, setLoading and showErrorMessage run once and are not replayed.
 */
package app.notification.details

import com.google.android.gms.internal.measurement.Z6_2
import java.io.File
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface NotificationDetailsView : MvpView {

    @OneExecution
    fun showFile(file: File)

    fun showLoading()

    @OneExecution
    fun setLoading(isLoading: Boolean)

    @OneExecution
    fun showErrorMessage(message: String)

    fun showError(errorBundle: Z6_2?)

    fun showModel(model: NotificationDetailsModel)
}
