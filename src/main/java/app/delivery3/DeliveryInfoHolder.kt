package app.delivery3

import app.data.RequestCache
import bolts.Task
import cache.CachePolicy
import com.evrevex.mobileagent.io.model.DeliveryType
import com.evrevex.mobileagent.io.model.directory.DeliveryDict
import com.evrevex.mobileagent.io.model.toItemType
import com.evrevex.mobileagent.net.entity.delivery.GetCourierDeliveryCostRequest
import com.evrevex.mobileagent.io.model.DeliveryApplication

class DeliveryInfoHolder(
        val deliveryInfoInteractor: DeliveryInfoInteractor,
        val provider: RequestCache
) {
    /**
     * Taken once, at construction, from DeliveryApplication.getInstance().
     */
    val application: DeliveryApplication = DeliveryApplication.getInstance()

    /**
     * The partner's delivery cost of the chosen devices on the date, for the region, the chosen
     * service and its contract, the type's delivery method in the dictionary and the devices'
     * summed weight (none without the service's device details); always asked of the network.
     */
    fun loadCourierCost(deliveryDict: DeliveryDict, deliveryType: DeliveryType, deliveryDate: String): Task<GetCourierDeliveryCostRequest.Response> {
        val address = application.connectionAddress
        val deliveryMethod = application.method
        val deliveryMethodInfo = deliveryType.toItemType()?.let { deliveryDict.getDeliveryMethod(it) }
        val region = address?.region?.id
        // Throws NumberFormatException if idOrg is not a decimal long.
        val orgId = deliveryMethod?.idOrg?.toLong()
        val weight = deliveryMethod?.partnerDeliveryServiceDetails?.sumOf { it.deviceWeight ?: 0 }
        return provider.load(GetCourierDeliveryCostRequest(region, orgId, deliveryMethod?.dogId, deliveryMethodInfo?.itemId,
                weight, deliveryDate, false), CachePolicy.NETWORK_ONLY)
    }
}
