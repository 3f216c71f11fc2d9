/*
 * Bolts continuation that handles a loaded key-limit config and key list: on success it stores
 * both on the presenter and shows one item per key, on failure it hides loading and shows the
 * presenter factory's message for the error.
 */
package app.keys.ui

import app.order2.OrderInfoDependencies
import bolts.Task
import bolts.Continuation
import app.ui.item.GenericValueItem
import com.evrevex.mobileagent.io.model.Key
import com.evrevex.mobileagent.ui.feature.keys.KeysPresenter
import org.javatuples.Pair

class KeysLoadContinuation(private val presenter: KeysPresenter) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? {
        if (!task.isFaulted) {
            // The result must be a Pair of config then key list; any other type throws
            // ClassCastException.
            presenter.keyLimitSettings = (task.result as Pair<*, *>).value0 as OrderInfoDependencies.Config?
            presenter.keys = (task.result as Pair<*, *>).value1 as List<Key>?
            val viewState = presenter.viewState
            val items = ArrayList<GenericValueItem<Any>>()
            items.addAll(presenter.keys!!.map { key ->
                val item = GenericValueItem<Any>(1, key)
                if (key.updatedAt != null) {
                    item.addIds(100)
                }
                item
            })
            viewState.showItems(items)
        } else {
            presenter.viewState.hideLoading()
            val viewState = presenter.viewState
            val e = task.error
            viewState.showError(presenter.errorMessageFactory.create(e))
        }
        return null
    }
}
