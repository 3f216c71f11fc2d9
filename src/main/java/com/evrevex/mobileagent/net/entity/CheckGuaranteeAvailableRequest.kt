/*
 * Requests guarantee availability for one region id and receives three nullable int lists named
 * show, add and drop. Equality and hashing cover the region id on top of the superclass.
 */
package com.evrevex.mobileagent.net.entity

import com.evrevex.mobileagent.util.OrderedMapBuilder

class CheckGuaranteeAvailableRequest(
    private val regionId: String?
) : JsonRequest<CheckGuaranteeAvailableRequest.Response>(
    Response::class.java,
    "eissd/ajax?searchtype=check_guarantee_avaliable_api"
) {

    /**
     * A new snapshot is built on every call from the current regionId.
     */
    override fun getParams(): Map<String, Any?> = OrderedMapBuilder.single(regionId, "regionId").snapshot()

    override fun isCacheable() = true

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as CheckGuaranteeAvailableRequest

        if (regionId != other.regionId) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // A null region id adds 0, so all requests without a region hash alike.
        result = 31 * result + (regionId?.hashCode() ?: 0)
        return result
    }

    class Response : JsonResponse<Data>()

    data class Data(
        val show: List<Int>?,
        val add: List<Int>?,
        val drop: List<Int>?
    )
}
