package app.repository

import app.async.continueOn
import app.dao.OfflineOrderDao
import app.dao.OfflineOrdersLoader
import app.mapper.OrderDataMapper
import app.mapping.OfflineOrdersChangeHandler
import app.mapping.ResultConverter
import bolts.Task
import com.evrevex.mobileagent.io.model.offline.OrderOffline
import java.util.concurrent.CopyOnWriteArrayList

public class OfflineOrderRepository(
        val orderDao: OfflineOrderDao,
        val orderDataMapper: OrderDataMapper
) {
    val listeners = CopyOnWriteArrayList<OfflineOrderRepository.OfflineOrdersListener>()

    public interface OfflineOrdersListener {
        public fun onOrdersChanged()
    }

    /**
     * The DAO read runs on the background executor, not on the caller's thread.
     */
    public fun loadOrders(): Task<List<OrderOffline>> {
        return Task.call(OfflineOrdersLoader(2, this), Task.BACKGROUND_EXECUTOR)
    }

    /**
     * The check runs in the background, and the last continuation runs on the UI thread.
     */
    public fun isOrderOffline(orderId: Long): Task<Boolean> {
        return Task.call(OfflineOrderCheck(this, orderId), Task.BACKGROUND_EXECUTOR)
            .onSuccess(ResultConverter(3))
            .continueWithTask(OfflineOrdersChangeHandler(9, this), Task.UI_THREAD_EXECUTOR)
    }
}
