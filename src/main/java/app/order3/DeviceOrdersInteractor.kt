package app.order3

import app.delivery.pickup.CallableCallbackInvoker
import app.device.pricing.ValueStoreStep
import app.listeners.ResultMappingRunner
import app.order2.WorkerSessionRepository
import app.data.RequestCache
import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.LoginType
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest
import com.evrevex.mobileagent.net.entity.device.DeviceOrder
import kotlin.comparisons.compareValues
import runtime.support.ValueHolder

class DeviceOrdersInteractor constructor(
    val userInteractor: WorkerSessionRepository,
    val provider: RequestCache
) {

    fun loadDeviceOrders(policy: Long, range: Long, cachePolicy: CachePolicy): Task<List<DeviceOrder>> {
        // The holder is shared between the value-store step and the final invoker step.
        val x = ValueHolder<Any?>()
        // Worker data always uses CACHE_ELSE_NETWORK. The caller's cachePolicy applies only to the
        // later order request.
        val deviceOrders= userInteractor.dataSource.load(
            GetWorkerDataRequest(LoginType.EISSD), CachePolicy.CACHE_ELSE_NETWORK
        )
                  .onSuccess(ResultMappingRunner(10))
                   .onSuccess(ValueStoreStep(x, 1))
                   .onSuccessTask(OfferResult2(this, policy, range, cachePolicy))
                   .onSuccess(CallableCallbackInvoker(26, x))
    return  deviceOrders


    }

    class DeviceOrderDateComparator : Comparator<DeviceOrder> {

        override fun compare(o1: DeviceOrder, o2: DeviceOrder): Int {
            // The arguments are swapped to sort newest first. For example, an order from day 5
            // comes before one from day 3.
            return compareValues(o2.dateOperation, o1.dateOperation)
        }
    }

}
