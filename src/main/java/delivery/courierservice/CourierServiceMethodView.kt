/*
 * Moxy view commands: by default the state replays only the latest call of each one, while a
 * snackbar or dialog runs once and is not replayed.
 */
package delivery.courierservice

import com.evrevex.mobileagent.io.model.Message

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface CourierServiceMethodView : MvpView {

    fun showLoading()

    fun showContent()

    @OneExecution
    fun showSnackbar(message: String)

    @OneExecution
    fun showMessage(message: Message)

    fun renderModel(model: CourierServiceMethodModel)

}
