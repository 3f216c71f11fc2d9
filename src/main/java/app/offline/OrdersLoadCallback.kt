package app.offline

import bolts.Continuation
import bolts.Task
import com.evrevex.mobileagent.io.model.offline.OrderOffline
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.ui.feature.offline.orders.OfflineOrdersPresenter
import org.javatuples.Pair

/**
 * The end of OfflineOrdersPresenter.loadOrders: the order info and the stored orders, loaded
 * together, are kept on the presenter (the orders' count is what the empty state reads), the
 * refresh indicator of a refresh is taken down, and the orders are shown, or the load's error.
 */
class OrdersLoadCallback(
    val refresh: Boolean,
    val presenter: OfflineOrdersPresenter
) : Continuation<Pair<OrderInfoResponse, List<OrderOffline>>, Unit> {
    override fun then(task: Task<Pair<OrderInfoResponse, List<OrderOffline>>>) {
        // A failed load takes the refresh indicator down too and shows the error instead.
        if (task.isFaulted) {
            if (refresh) {
                presenter.viewState.showRefreshing(false)
            }
            presenter.viewState.showError()
            presenter.viewState.showErrorMessage(presenter.errorMessageFactory.create(task.error))
            return
        }
        val orderInfo = task.result.value0
        val orders = task.result.value1.toMutableList()
        presenter.orderInfo = orderInfo
        presenter.orders = orders
        presenter.orderCount = orders.size
        if (refresh) {
            presenter.viewState.showRefreshing(false)
        }
        presenter.showOrders(orders, orders.size, orderInfo)
    }
}
