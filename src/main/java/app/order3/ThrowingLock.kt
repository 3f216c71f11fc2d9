package app.order3

import bolts.Continuation
import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.net.entity.OrderInfoRequest
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.device.SearchPriceRequest
import com.evrevex.mobileagent.util.TaskUtils
import org.javatuples.Pair

/**
 * The middle step of SalesInteractor's loads: the price versions of a model in a condition for
 * the sale's region (`api/mobile/search.price`), together with the order info that names their
 * sale schemas and actions.
 */
class ThrowingLock<T>(
    val interactor: SalesInteractor,
    val modelId: Long?,
    val conditionId: Int?,
    val universalClient: Boolean
) : Continuation<T, Task<Pair<SearchPriceRequest.Response, OrderInfoResponse>>> {

    override fun then(task: Task<T>): Task<Pair<SearchPriceRequest.Response, OrderInfoResponse>> {
        val kladr = interactor.orderRepository.order.organizationRegion?.kladr
        val prices = interactor.provider.load(SearchPriceRequest(kladr, modelId, conditionId, true, universalClient),
                CachePolicy.CACHE_ELSE_NETWORK)
        val orderInfo = interactor.provider.load(OrderInfoRequest(), CachePolicy.CACHE_ELSE_NETWORK)
        return TaskUtils.zip2(prices, orderInfo)
    }
}
