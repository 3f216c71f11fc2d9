/*
 * Loads the current worker's device sale operations and filters them for display. loadDeviceOrders
 * chains bolts tasks: it takes worker data from the cache, else the network, stashes the
 * WorkerInfo in a holder, runs the operations search with the caller's cache policy, and then has
 * ownOrders match the orders against the stashed worker. Each step runs only if the previous one
 * succeeded, so a failure skips the remaining steps and surfaces in the returned task.
 */
package app.order3

import app.device.pricing.ValueStoreStep
import app.order2.WorkerSessionRepository
import app.data.RequestCache
import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.LoginType
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.net.entity.device.DeviceOrder
import com.evrevex.mobileagent.net.entity.device.SearchDeviceOperationsRequest
import com.evrevex.mobileagent.util.JsonStringUtils
import java.util.Locale
import kotlin.comparisons.compareValues
import kotlin.jvm.internal.Ref.ObjectRef as ValueHolder

class DeviceOrdersInteractor constructor(
    val userInteractor: WorkerSessionRepository,
    val provider: RequestCache
) {

    fun loadDeviceOrders(policy: Long, range: Long, cachePolicy: CachePolicy): Task<List<DeviceOrder>> {
        // Keeps the WorkerInfo between steps, because the search step's result replaces it in the
        // chain and the last step still needs it.
        val workerHolder = ValueHolder<Any?>()
        val deviceOrders= userInteractor.provider.load<GetWorkerDataRequest.Response>(
            GetWorkerDataRequest(LoginType.EISSD), CachePolicy.CACHE_ELSE_NETWORK
        )
                  .onSuccess { it.result.workerInfo }
                   .onSuccess(ValueStoreStep(workerHolder, 1) as bolts.Continuation<WorkerInfo, WorkerInfo>)
                   .onSuccessTask { provider.load<SearchDeviceOperationsRequest.Response>(SearchDeviceOperationsRequest(policy, range), cachePolicy) }
                   .onSuccess { ownOrders(it.result.result.orEmpty(), workerHolder.element as WorkerInfo) }
    return  deviceOrders


    }

    /** The worker's own sale operations (created by this worker), newest first. */
    fun ownOrders(orders: List<DeviceOrder>, worker: WorkerInfo): List<DeviceOrder> =
        orders.filter { it.workerCreateId?.toString() == worker.id }.sortedWith(DeviceOrderDateComparator())

    /** Orders whose model, operation number or operation type contains the filter; an empty filter keeps all. */
    fun filterOrders(orders: List<DeviceOrder>, filter: String): List<DeviceOrder> {
        // (TaskDispatcher case 8)
        val filter = filter.lowercase(Locale.ROOT)
        // The filter and each field are lowercased with Locale.ROOT, so matching ignores case, and
        // null fields never match. For example, the filter "ab" keeps an order whose model is
        // "ABC".
        return orders.filter { order ->
            JsonStringUtils.isEmpty(filter)
                || (order.modelName != null && order.modelName.lowercase(Locale.ROOT).contains(filter))
                || (order.operationId != null && order.operationId.toString().lowercase(Locale.ROOT).contains(filter))
                || (order.operationTypeName != null && order.operationTypeName.lowercase(Locale.ROOT).contains(filter))
        }
    }

    class DeviceOrderDateComparator : Comparator<DeviceOrder> {

        override fun compare(o1: DeviceOrder, o2: DeviceOrder): Int {
            // Swapping the arguments gives newest first. compareValues ranks null lowest, so
            // orders without a date sort last.
            return compareValues(o2.dateOperation, o1.dateOperation)
        }
    }

}
