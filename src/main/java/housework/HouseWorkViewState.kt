package housework

import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy
import kotlin.reflect.KClass

/** Moxy view state of HouseWorkView: each call is kept by its strategy and replayed to views. */
class HouseWorkViewState : MvpViewState<HouseWorkView>(), HouseWorkView {

    private fun run(tag: String, strategy: KClass<*>, call: (HouseWorkView) -> Unit) {
        @Suppress("UNCHECKED_CAST")
        val command = object : ViewCommand<HouseWorkView>(tag, strategy.java as Class<out moxy.viewstate.strategy.StateStrategy>) {
            override fun apply(mvpView: HouseWorkView) = call(mvpView)
        }
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        views.forEach(call)
        viewCommands.afterApply(command)
    }

    override fun showItems(model: houseworkmvp.HouseWorkViewState) =
        run("showItems", AddToEndSingleStrategy::class) { it.showItems(model) }

    override fun showLoading() = run("showLoading", AddToEndSingleStrategy::class) { it.showLoading() }

    override fun showContent() = run("showContent", AddToEndSingleStrategy::class) { it.showContent() }

    override fun showRefreshing(refreshing: Boolean) =
        run("showRefreshing", OneExecutionStateStrategy::class) { it.showRefreshing(refreshing) }

    override fun showMessage(message: String) =
        run("showMessage", OneExecutionStateStrategy::class) { it.showMessage(message) }
}
