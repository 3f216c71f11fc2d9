package app.repository

import app.common.StorageCall
import app.dao.OrderStore
import app.data.RequestCache
import app.task.DispatchTask
import app.equipment2.TaskResultMapper
import app.filter.CacheKeyFilter
import app.order.loaders.OrderLoadTask
import app.delivery.view.DeliveryStateContinuation
import app.offline.OrderInfoCapture
import app.providers.OrderOfflineMapper
import app.order.ResponseMapper
import app.notifications.OrderTask
import app.predicate.PredicateFilter
import app.presenter.PresenterTaskCallback
import app.presenter.RouteLoadContinuation
import app.mvno.address.ResponseHandler
import app.search.OrderSearchTask
import app.routelist.housecard.StateTask
import app.task2.Task
import app.work.WorkDaoFunction
import app.worker.WorkerDataContinuation
import cache.CacheKeys
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.directory.DeliveryDict
import com.evrevex.mobileagent.io.model.order.OrdersFilter
import com.evrevex.mobileagent.model.db.entity.OrderEntity
import com.evrevex.mobileagent.net.entity.GetApplicationsInfoRequest
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest
import com.evrevex.mobileagent.net.entity.OrderInfoRequest
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryDictRequest
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.TaskUtils
import kotlin.jvm.internal.Ref

public class OrderRepository(
        val provider: RequestCache,
        val orderStore: OrderStore
) {
    /**
     * Builds the cache key from a request with no period and drops the matching entries in the
     * background.
     */
    public fun invalidateApplicationsInfo() {
        val request = GetApplicationsInfoRequest(null, null)
        val cacheKey = CacheKeys.build(request.url, request.params)
        val keyFilter = CacheKeyFilter(8, cacheKey)
        val storage = provider.storage
        Task.callInBackground(StorageCall(3, storage, keyFilter))
    }

    /**
     * Both requests prefer cache over network. The task yields the order info paired with the
     * delivery dictionary.
     */
    public fun loadOrderInfo(): Task<Pair<OrderInfoResponse, DeliveryDict>> {
        val orderInfoRequest = OrderInfoRequest()
        val cachePolicy = CachePolicy.CACHE_ELSE_NETWORK

        val orderInfoTask = provider.load(orderInfoRequest, cachePolicy)
        val statusTask = provider.load(GetDeliveryDictRequest(), cachePolicy)
                .onSuccess(ResponseMapper(14))

        return TaskUtils.zip2(orderInfoTask, statusTask)
                .onSuccess(TaskResultMapper(12))
    }

    /**
     * The predicate is applied only in the last step of the chain.
     */
    public fun findOrders(predicate: (OrderEntity) -> Boolean): Task<List<OrderEntity>> {
        // Shared across the chain so that a later step can read the order info an earlier step put
        // here.
        val orderInfoHolder = Ref.ObjectRef<Any?>()

        return loadOrderInfo()
            .onSuccessTask(PresenterTaskCallback(27, orderInfoHolder))
            .onSuccessTask(StateTask(3, this))
            .onSuccess(OrderOfflineMapper(orderInfoHolder, 3))
            .onSuccess(OrderTask(6, predicate))
    }

    /**
     * Orders follow the caller's cache policy, but worker data always prefers cache over network.
     */
    public fun loadWorkerData(from: Long, to: Long, cachePolicy: CachePolicy): Task<Unit> {
        // The millisecond bounds become the date text the request expects.
        val applicationsInfoRequest = GetApplicationsInfoRequest(DateUtils.formatMillis(from), DateUtils.formatMillis(to))

        val ordersLoad = provider.load(applicationsInfoRequest, cachePolicy)
        val workerDataLoad = provider.load(GetWorkerDataRequest(), CachePolicy.CACHE_ELSE_NETWORK)
            .continueWith(WorkerDataContinuation(14))

        return TaskUtils.zip2(ordersLoad, workerDataLoad)
            .onSuccess(DeliveryStateContinuation(4, this))
            .onSuccessTask(ResponseHandler(6, this))
    }

    /**
     * The predicate may be null. The holder carries order info from the first mapping step to the
     * route step.
     */
    public fun searchOrders(query: String, predicate: ((OrderEntity) -> Boolean)?): Task<List<OrderEntity>> {
        val orderInfoHolder = Ref.ObjectRef<Any?>()
        return loadOrderInfo()
            .onSuccessTask(OrderOfflineMapper(orderInfoHolder, 2))
            .onSuccessTask(OrderSearchTask(query, this))
            .onSuccess(RouteLoadContinuation(orderInfoHolder, 3))
            .onSuccess(DeliveryStateContinuation(3, predicate))
    }

    /**
     * The filter and the predicate are passed on as given, and either may be null.
     */
    public fun searchOrdersWithFilter(
            query: String,
            filterParams: OrdersFilter?,
            predicate: ((OrderEntity) -> Boolean)?
    ): Task<List<OrderEntity>> {
        val orderInfoHolder = Ref.ObjectRef<Any?>()
        return loadOrderInfo()
            .onSuccessTask(OrderInfoCapture(orderInfoHolder, 3))
            .onSuccessTask(DispatchTask(17, query, this))
            .onSuccess(OrderLoadTask(this, orderInfoHolder, filterParams, 7))
            .onSuccess(PredicateFilter(25, predicate))
    }

    companion object {

        val workDaoFunction: WorkDaoFunction = WorkDaoFunction(4)
    }
}
