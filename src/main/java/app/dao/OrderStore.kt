package app.dao

import app.concurrent.ThreadPools
import bolts.Task
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity

class OrderStore(
        val orderDao: OrderDao,
        private val orderFtsDao: OrderFtsDao
) {

    fun loadOrders(): Task<List<OrderRawEntity>> {
        // The DAO query runs on ThreadPools.singleExecutor rather than on the calling thread.
        return Task.call<List<OrderRawEntity>>({
            orderDao.getAll()
        }, ThreadPools.singleExecutor)
    }

    /**
     * Full-text search of the stored orders; [pattern] is a LIKE pattern such as "%12%".
     */
    fun search(pattern: String): Task<List<OrderRawEntity>> {
        return Task.call<List<OrderRawEntity>>({
            orderFtsDao.search(pattern).filterNotNull()
        }, ThreadPools.singleExecutor)
    }

    /**
     * Replaces the stored orders and their search index with [orders], on the same executor.
     */
    fun save(orders: List<OrderRawEntity>): Task<Unit> {
        return Task.call<Unit>({
            orderDao.replaceAll(orders)
            orderFtsDao.reindex(ArrayList(orders))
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
