/*
 * Turns an application's services into TechServTp entries for the offline device category request,
 * keeping only services whose category the order info marks as enabled. Convergent applications
 * yield technology entries with the fixed code 17, in the place where the other branch puts the
 * service's category id. They get a single entry when the region's isUseMrfTariff flag is set, and
 * otherwise one entry per kept service not of type TYPED, skipping entries already in the list.
 * Other applications yield one entry per kept service.
 */
package app.device.pricing

import app.order2.ServiceDirectoryChecker
import com.evrevex.mobileagent.io.model.NewApplication
import com.evrevex.mobileagent.io.model.Service
import com.evrevex.mobileagent.io.model.ServiceType
import com.evrevex.mobileagent.io.model.Technology
import com.evrevex.mobileagent.net.entity.OrderInfoResponse
import com.evrevex.mobileagent.net.entity.device_eissd.TechServTp
import com.evrevex.mobileagent.util.CollectionUtils

internal object TechServTpBuilder {
    @JvmStatic
    fun buildTechServTps(application: NewApplication, orderInfo: OrderInfoResponse): List<TechServTp> {
        val region = application.region ?: return emptyList()
        val techServTps = ArrayList<TechServTp>()
        val services = ArrayList<Service>()
        application.services?.forEach { service ->
            val serviceCategory = orderInfo.getServiceById(service.categoryId)
            if (ServiceDirectoryChecker.isServiceEnabled(serviceCategory)) {
                services.add(service)
            }
        }
        if (application.isConvergent) {
            // A convergent application must carry a package offer, and a null one throws here.
            val packageOffer = application.bundle.packageOffer!!
            if (region.isUseMrfTariff) {
                val allowedTech = packageOffer.tech
                var technology = Technology.get(Technology.Type.PON, orderInfo)
                // PON is used unless the offer lists technologies that leave it out; in that case
                // the first listed technology is taken.
                if (CollectionUtils.isNotEmpty(allowedTech) && !allowedTech.contains(technology.id)) {
                    technology = Technology.getById(allowedTech[0], orderInfo)
                }
                techServTps.add(TechServTp(technology.id, 17, null, null))
            } else {
                for (service in services) {
                    if (service.type == ServiceType.TYPED) {
                        continue
                    }
                    val technology = service.technology
                    val techServTp = TechServTp(technology.id, 17, null, null)
                    if (techServTp !in techServTps) {
                        techServTps.add(techServTp)
                    }
                }
            }
        } else {
            for (service in services) {
                val technology = service.technology
                val tariff = service.tariff

                // Technology.UNKNOWN is sent as a null technology id.
                val techId = if (technology == Technology.UNKNOWN) null else technology.id
                // TYPED services and services without a tariff send no tariff version.
                val withTariff = service.type != ServiceType.TYPED && tariff != null
                val tariffId = if (withTariff) tariff.versionId else null

                techServTps.add(TechServTp(techId, service.categoryId, tariffId, 0, null))
            }
        }
        return techServTps
    }
}
