/*
 * Looks up price versions for a device in a region through the search.price endpoint; the reply is
 * a list of PriceVersion. The five constructor values become parameters, with tariffFix and
 * serviceFix always sent as null. Those five values plus the base class state drive equals and
 * hashCode, and the request reports itself cacheable.
 */
package com.evrevex.mobileagent.net.entity.device

import com.evrevex.mobileagent.net.entity.JsonRequest
import com.evrevex.mobileagent.net.entity.JsonResponse
import com.evrevex.mobileagent.util.OrderedMapBuilder

class SearchPriceRequest(
        private val regionId: String?,
        private val deviceId: Long?,
        private val condition: Int?,
        private val isShowPriceCategory: Boolean,
        private val universalClient: Boolean
) : JsonRequest<SearchPriceRequest.Response>(Response::class.java, URL) {

    override fun getParams(): Map<String, Any?> {
        // Parameters are added in a fixed sequence: regionId first through single, then the rest
        // through entries.
        val builder = OrderedMapBuilder.single(regionId, "regionId")
        val map = builder.entries
        map.put("deviceId", deviceId)
        map.put("condition", condition)
        map.put("isShowPriceCategory", isShowPriceCategory)
        map.put("universalClient", universalClient)
        // Both fix parameters are always null and never vary, so equals and hashCode leave them
        // out.
        map.put("tariffFix", null)
        map.put("serviceFix", null)
        return builder.snapshot()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as SearchPriceRequest

        if (regionId != other.regionId) return false
        if (deviceId != other.deviceId) return false
        if (condition != other.condition) return false
        if (isShowPriceCategory != other.isShowPriceCategory) return false
        if (universalClient != other.universalClient) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + (regionId?.hashCode() ?: 0)
        result = 31 * result + (deviceId?.hashCode() ?: 0)
        // A null condition hashes as 0, the same as condition 0; equals still tells the two apart.
        result = 31 * result + (condition ?: 0)
        result = 31 * result + isShowPriceCategory.hashCode()
        result = 31 * result + universalClient.hashCode()
        return result
    }

    override fun isCacheable() = true

    class Response : JsonResponse<List<PriceVersion>>()

    companion object {
        private const val URL = "api/mobile/search.price"
    }
}
