package app.repository

import app.dao.OrderStore
import app.data.RequestCache
import bolts.Task
import app.work.WorkDaoFunction
import cache.CachePolicy
import cache.RequestSigner
import com.evrevex.mobileagent.io.bean.ContractBean
import com.evrevex.mobileagent.io.model.OrderType
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.directory.DeliveryDict
import com.evrevex.mobileagent.io.model.order.OrderDeliveryFilter
import com.evrevex.mobileagent.io.model.order.OrderServiceFilter
import com.evrevex.mobileagent.io.model.order.OrdersFilter
import com.evrevex.mobileagent.model.db.entity.OrderEntity
import com.evrevex.mobileagent.model.db.entity.OrderRawEntity
import com.evrevex.mobileagent.model.db.entity.toEntities
import com.evrevex.mobileagent.model.db.entity.toRawEntities
import com.evrevex.mobileagent.net.entity.GetApplicationsInfoRequest
import com.evrevex.mobileagent.net.entity.GetWorkerDataRequest
import com.evrevex.mobileagent.net.entity.OrderInfoRequest
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.delivery.GetDeliveryDictRequest
import com.evrevex.mobileagent.net.entity.delivery.toDeliveryDict
import com.evrevex.mobileagent.util.DateUtils
import com.evrevex.mobileagent.util.TaskUtils
import kotlin.jvm.internal.Ref
import com.evrevex.mobileagent.io.model.ApplicationData
import com.evrevex.mobileagent.io.model.InstallationTime
import com.evrevex.mobileagent.net.entity.GetInstallationTimesRequest
import java.util.concurrent.CopyOnWriteArrayList

public class OrderRepository(
        val provider: RequestCache,
        @JvmField val orderStore: OrderStore
) {
    /** Told when the cached orders were dropped, so that lists reload them. */
    @JvmField
    val orderListeners = CopyOnWriteArrayList<ChangeListener>()

    /** Told when an application's data was loaded anew. */
    @JvmField
    val changeListeners = CopyOnWriteArrayList<DataListener>()

    /** Drops the cached orders requests, then tells the order listeners (which reload them) on the main thread. */
    fun clearCache() {
        invalidateApplicationsInfo().continueWith({ orderListeners.forEach { it.onChanged() } }, Task.UI_THREAD_EXECUTOR)
    }

    fun interface ChangeListener {
        fun onChanged()
    }

    fun interface DataListener {
        fun onDataLoaded(applicationData: ApplicationData?)
    }

    /**
     * Builds the cache key from a request with no period and drops the matching entries in the
     * background.
     */
    public fun invalidateApplicationsInfo(): Task<Unit> {
        val request = GetApplicationsInfoRequest(null, null)
        val cacheKey = RequestSigner.buildUrl(request.url, request.params)
        // The ram records keep the unsigned URL, so the base URL matches every period's entry.
        val keyFilter = { url: String? -> url?.contains(cacheKey) == true }
        val storage = provider.ramDataSource
        return Task.callInBackground { storage.removeMatching(keyFilter) }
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
                .onSuccess { it.result.toDeliveryDict() }

        return TaskUtils.zip2(orderInfoTask, statusTask)
                .onSuccess { Pair(it.result.value0, it.result.value1) }
    }

    /**
     * The predicate is applied only in the last step of the chain.
     */
    public fun findOrders(predicate: (OrderEntity) -> Boolean): Task<List<OrderEntity>> {
        // Shared across the chain so that a later step can read the order info an earlier step put
        // here.
        val orderInfoHolder = Ref.ObjectRef<Any?>()

        return loadOrderInfo()
            .onSuccessTask { orderInfoHolder.element = it.result; it }
            .onSuccessTask { orderStore.loadOrders() }
            .onSuccess { toEntities(it.result, orderInfoHolder) }
            .onSuccess { it.result.filter(predicate) }
    }

    /**
     * Orders follow the caller's cache policy, but worker data always prefers cache over network.
     */
    public fun loadWorkerData(from: Long, to: Long, cachePolicy: CachePolicy): Task<Unit> {
        // The millisecond bounds become the date text the request expects.
        val applicationsInfoRequest = GetApplicationsInfoRequest(DateUtils.formatMillis(from), DateUtils.formatMillis(to))

        val ordersLoad = provider.load(applicationsInfoRequest, cachePolicy)
        val workerDataLoad = provider.load(GetWorkerDataRequest(), CachePolicy.CACHE_ELSE_NETWORK)
            .continueWith { it.result?.workerInfo }

        return TaskUtils.zip2(ordersLoad, workerDataLoad)
            .onSuccess { toRawOrders(it.result) }
            .onSuccessTask { orderStore.save(it.result) }
    }

    /**
     * The predicate may be null. The holder carries order info from the first mapping step to the
     * route step.
     */
    public fun searchOrders(query: String, predicate: ((OrderEntity) -> Boolean)?): Task<List<OrderEntity>> {
        val orderInfoHolder = Ref.ObjectRef<Any?>()
        return loadOrderInfo()
            .onSuccessTask { orderInfoHolder.element = it.result; it }
            .onSuccessTask { loadOrders(query) }
            .onSuccess { toEntities(it.result, orderInfoHolder) }
            .onSuccess { filterBy(it.result, predicate) }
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
            .onSuccessTask { orderInfoHolder.element = it.result; it }
            .onSuccessTask { loadOrders(query) }
            .onSuccess { filterOrders(it.result, orderInfoHolder, filterParams) }
            .onSuccess { filterBy(it.result, predicate) }
    }

    /**
     * An empty query loads every order. Any other query becomes a substring pattern; for example,
     * "ab" becomes "%ab%".
     */
    fun loadOrders(query: String?): Task<List<OrderRawEntity>> {
        return if (query.isNullOrEmpty()) orderStore.loadOrders() else orderStore.search("%$query%")
    }

    /**
     * The zipped contracts and worker info as rows to store. SERVICE contracts survive only with a
     * non-empty serviceTab, DELIVERY contracts always survive, and all other types are dropped.
     * Example: [SERVICE with empty tab, DELIVERY, other] gives [DELIVERY].
     */
    fun toRawOrders(result: org.javatuples.Pair<List<ContractBean>?, WorkerInfo?>): List<OrderRawEntity> {
        val contracts = result.value0
        val filtered = ArrayList<ContractBean>()
        if (contracts != null) {
            for (bean in contracts) {
                if (bean.orderType == OrderType.SERVICE.id) {
                    val serviceTab = bean.serviceTab
                    if (serviceTab != null && serviceTab.size != 0) {
                        filtered.add(bean)
                    }
                    continue
                }
                if (bean.orderType == OrderType.DELIVERY.id) {
                    filtered.add(bean)
                }
            }
        }
        // A null or empty contract list still reaches toRawEntities, as an empty list with the
        // worker info.
        return filtered.toRawEntities(result.value1)
    }

    /**
     * Entities of the rows, kept only when the filter selects their type and that type's filter
     * accepts them; a null filter keeps all. The result keeps the entity order.
     */
    fun filterOrders(orders: List<OrderRawEntity>, orderInfoHolder: Ref.ObjectRef<Any?>, ordersFilter: OrdersFilter?): List<OrderEntity> {
        val entities = toEntities(orders, orderInfoHolder)
        if (ordersFilter == null) {
            return entities
        }
        @Suppress("UNCHECKED_CAST")
        val orderInfo = orderInfoHolder.element as Pair<OrderInfoResponse, DeliveryDict>
        // Only SERVICE and DELIVERY types have a filter, so an entity of any other type is dropped
        // even if the filter selects that type.
        val filters = mapOf<Int, (OrderEntity) -> Boolean>(
            OrderType.SERVICE.id to OrderServiceFilter(ordersFilter, orderInfo.first),
            OrderType.DELIVERY.id to OrderDeliveryFilter(ordersFilter, orderInfo.second))
        return entities.filter { entity ->
            ordersFilter.orderTypes.contains(entity.orderType) && filters[entity.orderType]?.invoke(entity) == true
        }
    }

    /**
     * The installation times still free for the order in the period (no period: the first free
     * ones), from the request cache when useCache.
     */
    fun loadInstallationTimes(orderId: String?, start: Long?, end: Long?, useCache: Boolean): Task<List<InstallationTime>> =
        provider.load(GetInstallationTimesRequest(orderId, start, end), CachePolicy.of(useCache))
            .onSuccess { it.result.result ?: emptyList() }

    companion object {

        /**
         * Expects the holder to already hold the pair of order info and delivery dictionary that
         * loadOrderInfo gives; otherwise the cast fails.
         */
        @JvmStatic
        fun toEntities(orders: List<OrderRawEntity>, orderInfoHolder: Ref.ObjectRef<Any?>): List<OrderEntity> {
            @Suppress("UNCHECKED_CAST")
            val orderInfo = orderInfoHolder.element as Pair<OrderInfoResponse, DeliveryDict>
            return orders.toEntities(orderInfo.first, orderInfo.second)
        }

        /** A null predicate keeps every order. */
        private fun filterBy(orders: List<OrderEntity>, predicate: ((OrderEntity) -> Boolean)?): List<OrderEntity> {
            return if (predicate == null) orders else orders.filter(predicate)
        }

        @JvmField
        val FILTER: WorkDaoFunction = WorkDaoFunction(4)
    }
}
