/*
 * Builds a cacheable JSON request for delivery terms from six optional filters, one of them a list
 * of delivery method ids, and declares a reply whose payload is a list of DeliveryTerms.
 * getParams, equals and hashCode each cover all six fields, and equals and hashCode also combine
 * the superclass result.
 */
package com.evrevex.mobileagent.net.entity.delivery

import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse
import com.evrevex.mobileagent.util.OrderedMapBuilder

class GetDeliveryTermsRequest(
        private val klRegion: String? = null,
        private val carrierId: String? = null,
        private val orgIdCarrier: String? = null,
        private val indexPost: String? = null,
        private val totalWeight: Int? = null,
        private val deliveryMethodIdList: List<Int>? = null
) : JsonRequest<GetDeliveryTermsRequest.Response>(
        Response::class.java,
        "mpz/api/mobile/get_delivery_terms"
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as GetDeliveryTermsRequest

        if (klRegion != other.klRegion) return false
        if (carrierId != other.carrierId) return false
        if (orgIdCarrier != other.orgIdCarrier) return false
        if (indexPost != other.indexPost) return false
        if (totalWeight != other.totalWeight) return false
        // The id lists compare by content and order, so two requests holding equal lists are equal
        // even when the lists are different objects.
        return deliveryMethodIdList == other.deliveryMethodIdList
    }

    override fun getParams(): MutableMap<String, Any?> {
        val builder = OrderedMapBuilder.single(klRegion, "klRegion")
        val map = builder.entries
        map["carrierId"] = carrierId
        map["orgIdCarrier"] = orgIdCarrier
        map["indexPost"] = indexPost
        map["totalWeight"] = totalWeight
        // The whole list is stored as one parameter value, not split into separate keys.
        map["deliveryMethodIdList"] = deliveryMethodIdList
        return builder.snapshot()
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (klRegion?.hashCode() ?: 0)
        result = 31 * result + (carrierId?.hashCode() ?: 0)
        result = 31 * result + (orgIdCarrier?.hashCode() ?: 0)
        result = 31 * result + (indexPost?.hashCode() ?: 0)
        // totalWeight adds its own value, so a weight of 1200 adds 1200 and null adds 0.
        result = 31 * result + (totalWeight ?: 0)
        result = 31 * result + (deliveryMethodIdList?.hashCode() ?: 0)
        return result
    }

    override fun isCacheable() = true

    class Response : JsonResponse<List<DeliveryTerms>>()

}
