/*
 * Builds a cacheable JSON request for a courier delivery cost from seven optional filters, and
 * declares the reply it is parsed into. getParams turns the filters into named parameters, while
 * equals and hashCode compare the same seven fields on top of the superclass result. The nested
 * Response holds three cost figures that callers can read but not assign.
 */
package com.evrevex.mobileagent.net.entity.delivery

import com.evrevex.mobileagent.net.entity.BaseResponse
import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.util.OrderedMapBuilder

class GetCourierDeliveryCostRequest(
        private val klRegion: String? = null,
        private val organizationId: Long? = null,
        private val contractId: Long? = null,
        private val deliveryMethodId: Int? = null,
        private val deviceWeight: Int? = null,
        private val deliveryDate: String? = null,
        private val priceForRtk: Boolean? = null
) : JsonRequest<GetCourierDeliveryCostRequest.Response>(
        Response::class.java,
        "mod/delivery/ajax/mobile/get-courier-delivery-cost"
) {

    /**
     * The javaClass check runs before the cast below, so another type or a subclass returns false
     * and the cast is never reached.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as GetCourierDeliveryCostRequest

        if (klRegion != other.klRegion) return false
        if (organizationId != other.organizationId) return false
        if (contractId != other.contractId) return false
        if (deliveryMethodId != other.deliveryMethodId) return false
        if (deviceWeight != other.deviceWeight) return false
        if (deliveryDate != other.deliveryDate) return false
        return priceForRtk == other.priceForRtk
    }

    override fun getParams(): MutableMap<String, Any?> {
        // klRegion goes in through the builder first; the other six keys are then written into its
        // entries, even when their values are null.
        val builder = OrderedMapBuilder.single(klRegion, "klRegion")
        val map = builder.entries
        map["organizationId"] = organizationId
        map["contractId"] = contractId
        map["deliveryMethodId"] = deliveryMethodId
        map["deviceWeight"] = deviceWeight
        map["deliveryDate"] = deliveryDate
        map["priceForRtk"] = priceForRtk
        return builder.snapshot()
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (klRegion?.hashCode() ?: 0)
        result = 31 * result + (organizationId?.hashCode() ?: 0)
        result = 31 * result + (contractId?.hashCode() ?: 0)
        // Int fields add their value directly, which matches Int.hashCode; for deliveryMethodId =
        // 5 this step is 31 times the running result plus 5, and null adds 0.
        result = 31 * result + (deliveryMethodId ?: 0)
        result = 31 * result + (deviceWeight ?: 0)
        result = 31 * result + (deliveryDate?.hashCode() ?: 0)
        result = 31 * result + (priceForRtk?.hashCode() ?: 0)
        return result
    }

    override fun isCacheable() = true

    class Response : BaseResponse<Any>() {

        var cost: Long? = null
            private set

        var costWithVat: Long? = null
            private set

        var deliveryPriceVersionId: Long? = null
            private set

    }

}
