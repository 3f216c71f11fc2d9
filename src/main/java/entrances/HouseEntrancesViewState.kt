package entrances

import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Moxy view state of the entrances screen: the rows and the loading state are replayed to a view
 * that attaches later; progress and messages once.
 */
class HouseEntrancesViewState : MvpViewState<HouseEntrancesView>(), HouseEntrancesView {

    private fun apply(command: ViewCommand<HouseEntrancesView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    private fun command(tag: String, once: Boolean, call: (HouseEntrancesView) -> Unit) =
        object : ViewCommand<HouseEntrancesView>(tag,
            if (once) OneExecutionStateStrategy::class.java else AddToEndSingleStrategy::class.java) {
            override fun apply(view: HouseEntrancesView) = call(view)
        }

    override fun showEntrances(model: TypedItem<ArrayList<TypedItem<*>>>) =
        apply(command("showEntrances", false) { it.showEntrances(model) })

    override fun showLoading() = apply(command("loading", false) { it.showLoading() })

    override fun hideLoading() = apply(command("loading", false) { it.hideLoading() })

    override fun setLoading(loading: Boolean) = apply(command("setLoading", true) { it.setLoading(loading) })

    override fun showMessage(message: String) = apply(command("showMessage", true) { it.showMessage(message) })
}
