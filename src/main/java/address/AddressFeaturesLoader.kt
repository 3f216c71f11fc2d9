package address

import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.AddressFeatures
import com.evrevex.mobileagent.io.model.ConnectionAddress
import com.evrevex.mobileagent.io.model.Subscriber
import com.evrevex.mobileagent.io.model.poc.PocInfo
import com.evrevex.mobileagent.net.entity.CheckAddressFeatureRequest
import com.evrevex.mobileagent.net.entity.GetIntervalRequest
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.toDomain
import app.order2.OrderInfoDependencies2
import app.order2.OrderInfoInteractor
import app.order2.WorkerSessionRepository
import app.data.RequestCache
import ru.rt.webcomponent.WebComponentSDK

class AddressFeaturesLoader(
        @JvmField val provider: RequestCache,
        val orderInfoInteractor: OrderInfoInteractor,
        val userInteractor: WorkerSessionRepository,
        val pocInteractor: OrderInfoDependencies2,
        val sdk: WebComponentSDK

) {

    fun loadAddressFeatures(address: ConnectionAddress): Task<AddressFeatures> {
        // A missing region or house leaves its field null, and the request is still built.
        val kladrId = address.region?.kladrId
        val flatNumber = address.flat
        val orponId = address.house?.orponId

        // A missing or non-numeric orponId becomes null instead of throwing.
        val orponIdLong = orponId?.toLongOrNull()

        val checkAddressFeatureRequest = CheckAddressFeatureRequest(
                kladrId, flatNumber, orponIdLong
        )

        // A cached response is used when present; otherwise the network is queried.
        return provider.load<CheckAddressFeatureRequest.Response>(checkAddressFeatureRequest, CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess { addressFeaturesOf(it) }
    }

    /**
     * The installation intervals of the address for its services (the order info is the task's
     * result).
     */
    internal fun loadIntervals(task: Task<*>, svcs: List<PocInfo.Svc>, addr: ConnectionAddress, sub: Subscriber): Task<GetIntervalRequest.Response> {
        val info = task.result as OrderInfoResponse
        // Only services the order info knows and that require installation are sent.
        // Unknown service ids are dropped.
        val filteredSvcs = svcs.filter { svcRef ->
            val svcInfo = info.getServiceById(svcRef.serviceId)
            svcInfo != null && svcInfo.isInstallationRequired
        }
        // A missing region or house leaves that request field null rather than failing.
        val regionId = addr.region?.kladrId
        val orponId = addr.house?.orponId
        val flat = addr.flat
        val client = GetIntervalRequest.Client(sub.fullName, sub.phone)
        // Each kept service adds its id and technology, in filtered order.
        val mapped = filteredSvcs.map { GetIntervalRequest.Svc(it.serviceId, it.tech) }
        val body = GetIntervalRequest.Body(regionId, orponId, flat, client, mapped)
        return provider.load(GetIntervalRequest(body), null)
    }
}

/**
 * The address features of a check_address_features answer.
 */
fun addressFeaturesOf(task: Task<*>): AddressFeatures {
    val result = (task.result as CheckAddressFeatureRequest.Response).result
    return result!!.toDomain()
}
