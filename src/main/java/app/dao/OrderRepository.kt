package app.dao

import app.concurrent.ThreadPools
import app.task2.Task
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity

class OrderRepository(
        private val orderDao: OrderDao,
        private val orderFtsDao: OrderFtsDao
) {

    fun loadOrders(): Task<List<OrderRawEntity>> {
        // The DAO query runs on ThreadPools.singleExecutor rather than on the calling thread.
        return Task.call<List<OrderRawEntity>>({
            orderDao.getAll()
        }, ThreadPools.singleExecutor)
    }

}
