/*
 * Builds a web component configuration from the current worker, the application being filled in,
 * order info and technical capability. load requests the four sources together and hands their
 * combined result to buildConfig. buildConfig collects the selected services and turns them into
 * product codes. For bundle, internet and IPTV services it also builds lists of available
 * technologies with their speeds. The config carries a session-based authorization along with the
 * caller's view mode, config flag and product offer settings.
 */
package app.webcomponent2

import app.config2.UserContext
import app.data.RequestCache
import app.order2.OrderInfoInteractor as ServiceConnectRules
import app.order2.TechCapabilityInteractor
import app.order2.WorkerSessionRepository
import app.repository.ApplicationRepository
import bolts.Task
import app.webcomponent.WebComponentParams
import com.evrevex.mobileagent.io.model.Capability
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.ServiceType
import com.evrevex.mobileagent.io.model.TechCapabilityData
import com.evrevex.mobileagent.io.model.TechnologyInfo
import com.evrevex.mobileagent.io.model.WorkerInfo
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory
import com.evrevex.mobileagent.io.model.directory.TechnologyDirectory
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.util.TaskUtils
import org.javatuples.Quartet
import ru.rt.webcomponent.Address
import ru.rt.webcomponent.PresetProperty
import ru.rt.webcomponent.Property
import ru.rt.webcomponent.TechAvInfoEntity
import ru.rt.webcomponent.WebComponentConfig
import ru.rt.webcomponent.model.auth.Authorization

class WebComponentLoader(
    private val orderInfoInteractor: ServiceConnectRules,
    private val userInteractor: WorkerSessionRepository,
    private val techInteractor: TechCapabilityInteractor,
    private val applicationRepository: ApplicationRepository,
    val repository: RequestCache,
    val userContext: UserContext
) {
    fun load(webComponentParams: WebComponentParams): Task<WebComponentConfig> {
        // The application is read at once and wrapped as a finished task. The four results arrive
        // as a Quartet in argument order, which the casts in buildConfig rely on. onSuccess runs
        // only if the combined task succeeded; otherwise the failure passes through to the caller.
        val task = TaskUtils.zip4(
            userInteractor.workerData,
            Task.forResult(applicationRepository.application),
            orderInfoInteractor.applicationRepository.loadOrderInfo(),
            techInteractor.loadTechCapability(true)
        )
            .onSuccess { buildConfig(it, webComponentParams) }
        return task
    }

    fun buildConfig(task: Task<*>, componentParams: WebComponentParams): WebComponentConfig {
        val result = task.result as Quartet<*, *, *, *>
        val workerInfo = result.value0 as WorkerInfo
        val application = result.value1 as NewApplication
        val orderInfo = result.value2 as OrderInfoResponse

        // Without a connection house the address is null; a house without an ORPON id gives an
        // empty id.
        val address = application.connectionAddress?.house?.let { Address(it.orponId ?: "", "") }

        // LinkedHashSet keeps the application's service order and drops duplicates, so a
        // convergent service that is already selected is not added twice; ids missing from the
        // order info are then dropped by mapNotNull.
        val services = LinkedHashSet<Int>(application.servicesIds)
        if (application.isBundle) {
            orderInfo.services?.firstOrNull { it.isConvergent }?.let { services.add(it.id) }
        }
        val selectedServices = services.mapNotNull { orderInfo.getServiceById(it) }
        // Services without a UPC code name add no product, and the two fixed product codes are
        // always appended.
        val products = selectedServices.mapNotNull { it.upcCodeName }.toMutableList()
        products.add("SALE_EQUIPMENT")
        products.add("PROCHIE_PROFILNYE_USLUGI")

        // The session is read while holding the user context's lock.
        val session = synchronized(userContext.lock) { userContext.session }
        val authorization = Authorization("EISSD", session)
        val defaultChannelUpcCodeName = workerInfo.defaultChannelUpcCodeName
        val presetProperties = mutableListOf(
            PresetProperty("FIRST_TIME?", true, emptyList()),
            PresetProperty("AVAILABLE_FOR_BONUSES", false, emptyList()),
            PresetProperty("activationStatus", "notActivated", emptyList())
        )

        // The capability result may be null; every lookup below then yields an empty list, so no
        // entries are added.
        val techCapabilities = result.value3 as TechCapabilityData?
        val region = application.region
        val techAvInfo = ArrayList<TechAvInfoEntity>()
        // Only bundle, internet and IPTV services get technology availability entries.
        val serviceTypes = listOf(ServiceType.BUNDLE, ServiceType.INTERNET, ServiceType.IPTV)
        for (service in selectedServices.filter { it.serviceType in serviceTypes }) {
            // A convergent service is looked up as INTERNET and matched against the order-level
            // technology list instead of its own techList.
            val type = if (service.isConvergent) ServiceType.INTERNET else service.serviceType
            // A missing capability entry is treated as an empty list. Only technologies answered
            // YES are offered.
            val available = (techCapabilities?.getByServiceType(type)?.data ?: emptyList<TechnologyInfo>())
                .filter { it.res == Capability.YES }
            val directories: List<TechnologyDirectory>? = if (service.isConvergent) orderInfo.technologies else service.techList
            // Each available technology is paired with the directory entry of the same id.
            // Technologies without a match are dropped, and so are all of them when the directory
            // list is null.
            val zip = available.mapNotNull { info -> directories?.firstOrNull { it.id == info.techId }?.let { info to it } }
            // A service with no matching technology adds no entry at all.
            if (zip.isEmpty()) continue
            val technologyAvList = zip.map { (technologyInfo, technologyDirectory) ->
                // UPC technology ids are looked up by the region's MRF id as a string.
                val upcTechId = technologyDirectory.getUpcTechIdsByMrfId(region.mrfId.toString())?.firstOrNull() ?: ""
                // A YES answer with no speed is sent as NO_LIMIT; a number is divided by 1024 with
                // integer division (2048000 gives 2000); other text is passed on unchanged.
                val maxSpeed = if (technologyInfo.maxSpeed == null && technologyInfo.res == Capability.YES) {
                    "NO_LIMIT"
                } else {
                    technologyInfo.maxSpeed?.let { speed -> speed.toLongOrNull()?.let { (it / 1024).toString() } ?: speed } ?: ""
                }
                // If the region's MRF id has no UPC technology id, the entry carries an empty id.
                TechAvInfoEntity.TechAvEntity(upcTechId, maxSpeed)
            }
            // Each entry is keyed by the service's UPC code name and carries its list of
            // technologies.
            techAvInfo.add(TechAvInfoEntity(service.upcCodeName, true, technologyAvList))
        }

        // DISTRIBUTION_CHANNEL is empty when the worker has no default channel, and the
        // availability list is passed as null rather than empty when no service produced an entry.
        return WebComponentConfig(
            authorization,
            "YOUR_APP_ID",
            true,
            componentParams.viewMode,
            "new",
            componentParams.enableConfig,
            false,
            true,
            address,
            true,
            listOf(
                Property("PRODUCTS", products),
                Property("CLIENT_SEGMENTS", listOf("1")),
                Property("DISTRIBUTION_CHANNEL", if (defaultChannelUpcCodeName != null) listOf(defaultChannelUpcCodeName) else emptyList()),
                Property("TARGET_ROUTE", listOf("Public"))
            ),
            presetProperties,
            techAvInfo.ifEmpty { null },
            componentParams.productOfferCfg
        )
    }
}
