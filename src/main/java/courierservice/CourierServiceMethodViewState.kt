package courierservice

import com.evrevex.mobileagent.io.model.Message
import delivery.courierservice.CourierServiceMethodModel
import delivery.courierservice.CourierServiceMethodView
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import moxy.viewstate.strategy.StateStrategy

/**
 * Moxy view state of the courier service method screen: each call is recorded under the view's
 * strategy (the last of each kind replayed, messages once), then passed to the attached views.
 */
class CourierServiceMethodViewState : MvpViewState<CourierServiceMethodView>(), CourierServiceMethodView {

    private fun apply(tag: String, strategy: Class<out StateStrategy>, call: (CourierServiceMethodView) -> Unit) {
        val command = object : ViewCommand<CourierServiceMethodView>(tag, strategy) {
            override fun apply(view: CourierServiceMethodView) = call(view)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun showLoading() = apply("showLoading", AddToEndSingleStrategy::class.java) { it.showLoading() }

    override fun showContent() = apply("showContent", AddToEndSingleStrategy::class.java) { it.showContent() }

    override fun showSnackbar(message: String) =
        apply("showSnackbar", OneExecutionStateStrategy::class.java) { it.showSnackbar(message) }

    override fun showMessage(message: Message) =
        apply("showMessage", OneExecutionStateStrategy::class.java) { it.showMessage(message) }

    override fun renderModel(model: CourierServiceMethodModel) =
        apply("renderModel", AddToEndSingleStrategy::class.java) { it.renderModel(model) }
}
