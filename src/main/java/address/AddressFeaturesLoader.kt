/*
 * Fetches the data behind one address and decides whether the address's application can be
 * reserved automatically, reading every request through the shared RequestCache. The steps are
 * chained as Bolts tasks. loadAddressFeatures yields the address features. loadReserveConditions
 * takes that finished task, stops when the features rule out automatic processing, and otherwise
 * zips the parsed POC, the organization's step settings and the worker. checkAutoBooking turns
 * that triplet into InstallationInfo or throws. Each step reads the result of the task it is
 * given, so it must run after that task has succeeded, and loadIntervals likewise needs a finished
 * order-info task.
 */
package address

import bolts.Continuation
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
import ru.rt.webcomponent.exportPoc
import app.listeners.ResultMapper
import app.messages2.TextMessage
import com.evrevex.mobileagent.io.model.HouseType
import com.evrevex.mobileagent.io.model.InstallationInfo
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.houseType
import com.evrevex.mobileagent.net.entity.GetSettingsStepGppRequest
import com.evrevex.mobileagent.util.TaskUtils
import errors.AutoBookingUnavailableException
import org.javatuples.Triplet

class AddressFeaturesLoader(
        @JvmField val provider: RequestCache,
        val orderInfoInteractor: OrderInfoInteractor,
        val userInteractor: WorkerSessionRepository,
        val pocInteractor: OrderInfoDependencies2,
        val sdk: WebComponentSDK

) {

    fun loadAddressFeatures(address: ConnectionAddress): Task<AddressFeatures> {
        val kladrId = address.region?.kladrId
        val flatNumber = address.flat
        val orponId = address.house?.orponId

        // A house id that is missing or not a plain number, such as "12a", becomes null in the
        // request rather than failing.
        val orponIdLong = orponId?.toLongOrNull()

        val checkAddressFeatureRequest = CheckAddressFeatureRequest(
                kladrId, flatNumber, orponIdLong
        )

        // A cached response is used when present; otherwise the network is queried.
        return provider.load<CheckAddressFeatureRequest.Response>(checkAddressFeatureRequest, CachePolicy.CACHE_ELSE_NETWORK)
                .onSuccess { addressFeaturesOf(it) }
    }

    /**
     * What the automatic reservation of the application's address rests on: the page's POC as
     * services, the step settings of the worker's organization and the worker.
     */
    fun loadReserveConditions(task: Task<AddressFeatures>, application: NewApplication): Task<Triplet<PocInfo, GetSettingsStepGppRequest.SettingsStepGpp, WorkerInfo>> {
        val features = task.result
        // The exception is thrown by this call itself rather than returned as a faulted task, so
        // only a caller running it inside a continuation gets a faulted task from Bolts.
        if (!features.isAutoProcess()) throw AutoBookingUnavailableException("Автобронирование недоступно для выбранного адреса")
        // The POC exported by the web component and the loaded order info must both succeed before
        // parsePoc combines them with the application.
        val sdkTask = TaskUtils.zip2(sdk.exportPoc(), orderInfoInteractor.applicationRepository.loadOrderInfo())
            .onSuccessTask { pocInteractor.parsePoc(it, application) }
        val orderTask = userInteractor.getWorkerData().onSuccessTask { loadSettingsStepGpp(it) }
            .onSuccess(ResultMapper(13) as Continuation<GetSettingsStepGppRequest.Response, GetSettingsStepGppRequest.SettingsStepGpp>)
        // The three tasks run independently, and the worker data is requested again here for the
        // triplet's last slot.
        return TaskUtils.zip3(sdkTask, orderTask, userInteractor.getWorkerData())
    }

    /** The step settings of the worker's organization. */
    fun loadSettingsStepGpp(task: Task<WorkerInfo>): Task<GetSettingsStepGppRequest.Response> {
        val info = task.getResult() as WorkerInfo
        val getSettingsStepGppRequest = GetSettingsStepGppRequest(info.organization.kladrId, info.organization.id)
        return provider.load(getSettingsStepGppRequest, CachePolicy.CACHE_ELSE_NETWORK)
    }

    /**
     * The installation intervals of the address for its services (the order info is the task's
     * result).
     */
    @JvmName("loadIntervals")
    internal fun loadIntervals(task: Task<*>, svcs: List<PocInfo.Svc>, addr: ConnectionAddress, sub: Subscriber): Task<GetIntervalRequest.Response> {
        // The cast fails unless the given task completed with an OrderInfoResponse.
        val info = task.result as OrderInfoResponse
        // Services unknown to the order info, or not requiring installation, are dropped, and with
        // none left the request carries an empty list.
        val filteredSvcs = svcs.filter { svcRef ->
            val svcInfo = info.getServiceById(svcRef.serviceId)
            svcInfo != null && svcInfo.isInstallationRequired
        }
        val regionId = addr.region?.kladrId
        val orponId = addr.house?.orponId
        val flat = addr.flat
        val client = GetIntervalRequest.Client(sub.fullName, sub.phone)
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
    // A response without a result throws here, and inside onSuccess Bolts turns that into a
    // faulted task.
    return result!!.toDomain()
}

/**
 * The installation info of an automatic reservation, or the reason it is unavailable.
 */
fun checkAutoBooking(task: Task<Triplet<PocInfo, GetSettingsStepGppRequest.SettingsStepGpp, WorkerInfo>>, application: NewApplication): InstallationInfo {
    val poc = task.result.value0
    val settingsGp = task.result.value1
    val workerInfo = task.result.value2
    val houseType = application.connectionAddress.house?.houseType
    // Dorms pass only with reserveHostel == 1 and private-sector houses only with
    // reservePrivateSector == 1, while any other house type, or none, passes both checks. For
    // example, a dorm with reserveHostel 0 falls through to the organization message at the end.
    if (houseType != HouseType.DORM || settingsGp.reserveHostel == 1) {
        if (houseType != HouseType.PRIVATE_SECTOR || settingsGp.reservePrivateSector == 1) {
            // A channel that is absent or not an integer becomes null, and the check then passes
            // only if the settings list contains null.
            val channelId = workerInfo.channel?.toIntOrNull()
            val channel = settingsGp.channel
            if (channel == null || !channel.contains(channelId)) {
                throw TextMessage("Автобронирование недоступно для канала пользователя")
            }
            // Services with no id or technology are skipped, so only the values present must all
            // appear in the settings lists, and a missing svcList fails the check.
            val serviceList = poc.svcList?.mapNotNull { it.serviceId }
            val techList = poc.svcList?.mapNotNull { it.tech }
            if (serviceList == null || settingsGp.service?.containsAll(serviceList) != true || techList == null || settingsGp.technology?.containsAll(techList) != true) {
                throw TextMessage("Автобронирование недоступно для выбранных продуктов и технологий")
            }
            // The second flag is true when either optional setting equals 0, so reserveOptional 1
            // with reserveOptionalOrg 0 gives true.
            return InstallationInfo(true, settingsGp.reserveOptional == 0 || settingsGp.reserveOptionalOrg == 0, poc)
        }
    }
    throw TextMessage("Автобронирование недоступно для организации пользователя")
}
