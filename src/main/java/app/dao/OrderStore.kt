package app.dao

import app.concurrent.ThreadPools
import bolts.Task
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity

class OrderStore(
        private val orderDao: OrderDao,
        private val orderFtsDao: OrderFtsDao
) {

    fun loadOrders(): Task<List<OrderRawEntity>> {
        // The DAO query runs on ThreadPools.singleExecutor rather than on the calling thread.
        return Task.call<List<OrderRawEntity>>({
            orderDao.getAll()
        }, ThreadPools.singleExecutor)
    }

    fun clear(): Task<Unit> {
        // Both tables are emptied on ThreadPools.singleExecutor, the same executor loadOrders uses.
        return Task.call<Unit>({
            orderDao.clear()
            orderFtsDao.clear()
        }, ThreadPools.singleExecutor)
    }

}
