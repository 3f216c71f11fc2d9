/*
 * Describes the request that fetches delivery and pickup organizations for the delivery module,
 * and the shape of its response. The caller passes optional filters: region, city, dates, the
 * ordering operator and the chosen delivery organization, plus the devices and mobile plans being
 * ordered. getParams packs these into one ordered map, with the device and mobile lists sent as
 * JSON text. equals and hashCode compare requests by value, and the request reports itself as
 * cacheable. Gson fills the Response with the two organization lists.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.net.entity.delivery.DeliveryOrg
import com.evrevex.mobileagent.net.entity.delivery.PickupOrg
import com.evrevex.mobileagent.util.OrderedMapBuilder
import com.google.gson.Gson

class GetOrgsListRequest(
    private val operatorConnectId: String? = null,
    private val deliveryOrganizationId: String? = null,
    private val klRegionId: String? = null,
    private val cityLocalCode: String? = null,
    private val deviceList: List<DeviceItem>? = null,
    private val mobileList: List<MobileItem>? = null,
    private val dateBegin: String? = null,
    private val dateEnd: String? = null,
    private val includePartnerDeliveryService: Boolean? = null
) : JsonRequest<GetOrgsListRequest.Response>(Response::class.java, "mod/delivery/ajax/mobile/get-organizations") {

    /**
     * Always true, so responses to this request may be reused; equals and hashCode below decide
     * which requests count as the same.
     */
    override fun isCacheable(): Boolean {
        return true
    }

    override fun getParams(): Map<String, Any> {
        // The region goes in through single, and every other key is put straight into the
        // builder's entries map, so keys keep the order of these calls.
        val builder = OrderedMapBuilder.single(klRegionId, PARAM_KL_REGION_ID)
        val params = builder.entries
        params.put(PARAM_CITY_CODE, cityLocalCode)
        params.put(PARAM_DATE_BEGIN, dateBegin)
        params.put(PARAM_DATE_END, dateEnd)
        // Each list is serialized to a JSON string by a new Gson instance. A null list still
        // produces a key, whose value is Gson's "null" text.
        params.put(PARAM_DEVICE_LIST, Gson().toJson(deviceList))
        params.put(PARAM_MOBILE_LIST, Gson().toJson(mobileList))
        params.put(PARAM_DELIVERY_ORG_ID, deliveryOrganizationId)
        params.put(PARAM_OPERATOR_CONNECT_ID, operatorConnectId)
        params.put(PARAM_INCLUDE_PARTNER_DELIVERY_SERVICE, includePartnerDeliveryService)
        // The cast widens the snapshot's declared value type to the non-null Any that the
        // overridden signature requires.
        return builder.snapshot() as Map<String, Any>
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (GetOrgsListRequest::class.java != other?.javaClass) return false
        // Fields held by the base request must match too, so the same filters sent to another path
        // or response type are not equal.
        if (!super.equals(other)) return false

        other as GetOrgsListRequest

        if (operatorConnectId != other.operatorConnectId) return false
        if (deliveryOrganizationId != other.deliveryOrganizationId) return false
        if (klRegionId != other.klRegionId) return false
        if (cityLocalCode != other.cityLocalCode) return false
        if (deviceList != other.deviceList) return false
        if (mobileList != other.mobileList) return false
        if (dateBegin != other.dateBegin) return false
        if (dateEnd != other.dateEnd) return false
        return includePartnerDeliveryService == other.includePartnerDeliveryService
    }

    /**
     * Mixes the same fields as equals, in the same order, with a factor of 31 and 0 for null. With
     * every field null the result is super.hashCode() multiplied by 31 nine times.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (operatorConnectId?.hashCode() ?: 0)
        result = 31 * result + (deliveryOrganizationId?.hashCode() ?: 0)
        result = 31 * result + (klRegionId?.hashCode() ?: 0)
        result = 31 * result + (cityLocalCode?.hashCode() ?: 0)
        result = 31 * result + (deviceList?.hashCode() ?: 0)
        result = 31 * result + (mobileList?.hashCode() ?: 0)
        result = 31 * result + (dateBegin?.hashCode() ?: 0)
        result = 31 * result + (dateEnd?.hashCode() ?: 0)
        result = 31 * result + (includePartnerDeliveryService?.hashCode() ?: 0)
        return result
    }

    /**
     * The private setters stop callers from replacing the lists. A list missing from the reply
     * stays null rather than empty.
     */
    class Response : BaseResponse<Any>() {
        var deliveryOrganizationList: List<DeliveryOrg>? = null
            private set
        var pickupDeliveryOrganizationList: List<PickupOrg>? = null
            private set
    }

    /**
     * As a data class, two items with equal ids are equal, so the list comparisons in equals and
     * hashCode work by content. The two mutable fields can change an item's hash after it joins a
     * request.
     */
    data class DeviceItem(val deviceId: Long? = null,
                          var priceVersionId: Long? = null,
                          var saleSchemaId: Int? = null)

    data class MobileItem(val tariffId: Long? = null,
                          val colorSimId: Int? = null)

    companion object {

        private val PARAM_OPERATOR_CONNECT_ID = "operatorConnectId"
        private val PARAM_DELIVERY_ORG_ID = "deliveryOrganizationId"
        private val PARAM_KL_REGION_ID = "klRegionId"
        private val PARAM_CITY_CODE = "cityLocalCode"
        private val PARAM_DATE_BEGIN = "dateBegin"
        private val PARAM_DATE_END = "dateEnd"
        private val PARAM_DEVICE_LIST = "deviceList"
        private val PARAM_MOBILE_LIST = "mobileList"
        private val PARAM_INCLUDE_PARTNER_DELIVERY_SERVICE = "includePartnerDeliveryService"
    }
}
