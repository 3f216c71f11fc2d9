package app.repository

import app.dao.OfflineOrderDao
import app.providers.OrderOfflineMapper as OrderDataMapper
import bolts.Task
import com.evrevex.mobileagent.io.model.offline.OrderOffline
import java.util.concurrent.CopyOnWriteArrayList

public class OfflineOrderRepository(
        val orderDao: OfflineOrderDao,
        val orderDataMapper: OrderDataMapper
) {
    @JvmField
    val listeners = CopyOnWriteArrayList<OfflineOrderRepository.OfflineOrdersListener>()

    public interface OfflineOrdersListener {
        public fun onOrdersChanged()
    }

    /**
     * The DAO read runs on the background executor, not on the caller's thread.
     */
    public fun loadOrders(): Task<List<OrderOffline>> {
        return Task.call({ orderDao.getOrders() }, Task.BACKGROUND_EXECUTOR)
    }

    /**
     * The check runs in the background, and the last continuation runs on the UI thread.
     */
    public fun isOrderOffline(orderId: Long): Task<Boolean> {
        return Task.call({ orderDao.getOrder(orderId) }, Task.BACKGROUND_EXECUTOR)
            .onSuccess { it.result != null }
            .continueWithTask({ it }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Drops an order kept offline (in the background), then tells the listeners on the UI thread.
     */
    public fun remove(orderId: Long): Task<Unit> {
        return Task.call({ orderDao.deleteOrder(orderId) }, Task.BACKGROUND_EXECUTOR)
            .onSuccess({ listeners.forEach { it.onOrdersChanged() } }, Task.UI_THREAD_EXECUTOR)
    }

    /**
     * Keeps a new order on the device (in the background): the order row first, then its address,
     * contact, products and MVNO info under the order's new id; then tells the listeners on the UI
     * thread. An order that is kept already (an edit) replaces its earlier copy.
     */
    public fun save(order: OrderOffline): Task<Unit> {
        return Task.call({
            if (order.order.id != 0L) orderDao.deleteOrder(order.order.id)
            val id = orderDao.insertOrder(order.order)
            orderDao.insertOrders(arrayListOf(OrderOffline(order.order.copy(id = id), order.address.copy(orderId = id),
                order.contactInfo.copy(orderId = id), order.products.map { it.copy(orderId = id) },
                order.mvnoInfo?.copy(orderId = id))))
        }, Task.BACKGROUND_EXECUTOR)
            .onSuccess({ listeners.forEach { it.onOrdersChanged() } }, Task.UI_THREAD_EXECUTOR)
    }
}
