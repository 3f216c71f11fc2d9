package app.routelist.housecard

import com.evrevex.mobileagent.io.model.Message
import com.evrevex.mobileagent.ui.feature.routelist.house_card_details.HouseCardDetailsModel
import com.google.android.gms.internal.measurement.Z6_2
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Moxy view state of the house card details: the card, the loading state and the error state are
 * replayed to a view that attaches later; progress, messages, errors and confirmations once.
 */
class ViewStateFactory : MvpViewState<HouseCardDetailsView>(), HouseCardDetailsView {

    private fun apply(command: ViewCommand<HouseCardDetailsView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    private fun command(tag: String, once: Boolean, call: (HouseCardDetailsView) -> Unit) =
        object : ViewCommand<HouseCardDetailsView>(tag,
            if (once) OneExecutionStateStrategy::class.java else AddToEndSingleStrategy::class.java) {
            override fun apply(view: HouseCardDetailsView) = call(view)
        }

    override fun setLoading(isLoading: Boolean) = apply(command("setLoading", true) { it.setLoading(isLoading) })

    override fun showMessage(message: Message) = apply(command("showMessage", true) { it.showMessage(message) })

    override fun showError(error: String) = apply(command("showError", true) { it.showError(error) })

    override fun showDetailsDialog(model: HouseCardDetailsModel) =
        apply(command("showDetailsDialog", false) { it.showDetailsDialog(model) })

    override fun clearState() = apply(command("clearState", false) { it.clearState() })

    override fun showState(state: Z6_2) = apply(command("showState", false) { it.showState(state) })

    override fun showConfirmation(callback: () -> Unit) =
        apply(command("showConfirmation", true) { it.showConfirmation(callback) })
}
